package filesystem.accessors

import expo.modules.filesystem.DownloadTaskOptions

object DownloadTaskOptionsAccessor : M5.j_2 {
  /**
   * Here headers may be null. The flag after Map is true, and the setter casts to a nullable map,
   * unlike DownloadOptions.
   */
  @JvmField
  val definition = M5.g_2(
    DownloadTaskOptions::class.java,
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
          true,
          arrayOf<M5.n_2>(M5.q_2.i, M5.q_2.i).asList()
        ),
        0,
        this
      )
    ),
    M5.f.b
  )

  override fun a(target: Any, index: Int, value: Any?) {
    when (index) {
      0 -> (target as DownloadTaskOptions).headers = value as Map<String, String>?
      else -> throw IndexOutOfBoundsException(index.toString())
    }
  }

  /**
   * Any index other than 0 throws IndexOutOfBoundsException with the index as its message.
   */
  override fun b(index: Int, target: Any?): Any? {
    return when (index) {
      0 -> (target as DownloadTaskOptions).headers
      else -> throw IndexOutOfBoundsException(index.toString())
    }
  }
}
