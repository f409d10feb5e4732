package filesystem.accessors

import expo.modules.filesystem.DownloadOptions

object DownloadOptionsAccessor : M5.j_2 {
  /**
   * Each field entry's number (0 for headers, 1 for idempotent) is the index that a and b switch
   * on, so reordering entries needs the same change in both methods.
   */
  @JvmField
  val definition = M5.g_2(
    DownloadOptions::class.java,
    arrayOf(
      M5.e(t5.J_2::class.java, false)
    ),
    arrayOf(
      M5.i_2(
        "headers",
        M5.r_2.PUBLIC,
        arrayOf(M5.e(m5.a_2::class.java, false)),
        M5.q_2.b(
          Map::class.java,
          false,
          arrayOf<M5.n_2>(M5.q_2.i, M5.q_2.i).asList()
        ),
        0,
        this
      ),
      M5.i_2(
        "idempotent",
        M5.r_2.PUBLIC,
        arrayOf(M5.e(m5.a_2::class.java, false)),
        M5.q_2.k,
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
      // Only the map itself is checked, since key and value types are erased; a wrong entry type
      // fails later on read. A null value throws here.
      0 -> (target as DownloadOptions).headers = value as Map<String, String>
      1 -> (target as DownloadOptions).idempotent = value as Boolean
      else -> throw IndexOutOfBoundsException(index.toString())
    }
  }

  override fun b(index: Int, target: Any?): Any? {
    return when (index) {
      0 -> (target as DownloadOptions).headers
      1 -> (target as DownloadOptions).idempotent
      else -> throw IndexOutOfBoundsException(index.toString())
    }
  }
}
