package filesystem.accessors

import expo.modules.filesystem.EncodingType
import expo.modules.filesystem.WriteOptions

object WriteOptionsAccessor : M5.j_2 {
  /**
   * encoding is entry 0 and append is entry 1; a and b must use the same numbers.
   */
  @JvmField
  val definition = M5.g_2(
    WriteOptions::class.java,
    arrayOf(
      M5.e(t5.J_2::class.java, false)
    ),
    arrayOf(
      M5.i_2(
        "encoding",
        M5.r_2.PUBLIC,
        arrayOf(M5.e(m5.a_2::class.java, false)),
        M5.q_2.a(
          EncodingType::class.java,
          false,
          null
        ),
        0,
        this
      ),
      M5.i_2(
        "append",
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
      // Only an EncodingType instance passes, so a string naming the encoding fails the cast. Null
      // throws.
      0 -> (target as WriteOptions).encoding = value as EncodingType
      // A null append throws instead of defaulting to false.
      1 -> (target as WriteOptions).append = value as Boolean
      else -> throw IndexOutOfBoundsException(index.toString())
    }
  }

  override fun b(index: Int, target: Any?): Any? {
    return when (index) {
      0 -> (target as WriteOptions).encoding
      1 -> (target as WriteOptions).append
      else -> throw IndexOutOfBoundsException(index.toString())
    }
  }
}
