package filesystem.accessors

import expo.modules.filesystem.WatchOptions

object WatchOptionsAccessor : M5.j_2 {
  /**
   * debounce is entry 0 and events is entry 1; a and b use these same numbers.
   */
  @JvmField
  val definition = M5.g_2(
    WatchOptions::class.java,
    arrayOf(
      M5.e(t5.J_2::class.java, false)
    ),
    arrayOf(
      M5.i_2(
        "debounce",
        M5.r_2.PUBLIC,
        arrayOf(M5.e(m5.a_2::class.java, false)),
        M5.q_2.c,
        0,
        this
      ),
      M5.i_2(
        "events",
        M5.r_2.PUBLIC,
        arrayOf(M5.e(m5.a_2::class.java, false)),
        M5.q_2.b(
          List::class.java,
          true,
          arrayOf<M5.n_2>(M5.q_2.i).asList()
        ),
        1,
        this
      )
    ),
    arrayOf(
      o1.l_2(),
      o1.l_2(),
      o1.l_2(),
      o1.l_2(),
      o1.l_2(),
      o1.l_2()
    )
  )

  override fun a(target: Any, index: Int, value: Any?) {
    when (index) {
      // The cast needs a boxed Long, so an Int such as 300 fails rather than widening. Null
      // throws.
      0 -> (target as WatchOptions).debounce = value as Long
      // Null is allowed here, and element types are not checked by the erased cast.
      1 -> (target as WatchOptions).events = value as List<String>?
      else -> throw IndexOutOfBoundsException(index.toString())
    }
  }

  override fun b(index: Int, target: Any?): Any? {
    return when (index) {
      0 -> (target as WatchOptions).debounce
      1 -> (target as WatchOptions).events
      else -> throw IndexOutOfBoundsException(index.toString())
    }
  }
}
