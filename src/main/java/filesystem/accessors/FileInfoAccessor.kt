package filesystem.accessors

import expo.modules.filesystem.FileInfo

object FileInfoAccessor : M5.j_2 {
  /**
   * Entries 0 to 5 match the when branches in a and b. exists is the only non-null field.
   */
  @JvmField
  val definition = M5.g_2(
    FileInfo::class.java,
    arrayOf(
      M5.e(t5.J_2::class.java, false)
    ),
    arrayOf(
      M5.i_2(
        "exists",
        M5.r_2.PUBLIC,
        arrayOf(M5.e(m5.a_2::class.java, false)),
        M5.q_2.k,
        0,
        this
      ),
      M5.i_2(
        "uri",
        M5.r_2.PUBLIC,
        arrayOf(M5.e(m5.a_2::class.java, false)),
        M5.q_2.j,
        1,
        this
      ),
      M5.i_2(
        "md5",
        M5.r_2.PUBLIC,
        arrayOf(M5.e(m5.a_2::class.java, false)),
        M5.q_2.j,
        2,
        this
      ),
      M5.i_2(
        "size",
        M5.r_2.PUBLIC,
        arrayOf(M5.e(m5.a_2::class.java, false)),
        M5.q_2.d,
        3,
        this
      ),
      M5.i_2(
        "modificationTime",
        M5.r_2.PUBLIC,
        arrayOf(M5.e(m5.a_2::class.java, false)),
        M5.q_2.d,
        4,
        this
      ),
      M5.i_2(
        "creationTime",
        M5.r_2.PUBLIC,
        arrayOf(M5.e(m5.a_2::class.java, false)),
        M5.q_2.d,
        5,
        this
      )
    ),
    arrayOf(
      o1.l_2(),
      o1.l_2(),
      o1.l_2(),
      o1.l_2(),
      o1.l_2(),
      o1.l_2(),
      o1.l_2(),
      o1.l_2(),
      o1.l_2(),
      o1.l_2()
    )
  )

  /**
   * size and both times must arrive as a boxed Long; an Int such as 1024 fails the cast.
   */
  override fun a(target: Any, index: Int, value: Any?) {
    when (index) {
      // A null exists throws, while the other five fields accept null.
      0 -> (target as FileInfo).exists = value as Boolean
      1 -> (target as FileInfo).uri = value as String?
      2 -> (target as FileInfo).md5 = value as String?
      3 -> (target as FileInfo).size = value as Long?
      4 -> (target as FileInfo).modificationTime = value as Long?
      5 -> (target as FileInfo).creationTime = value as Long?
      else -> throw IndexOutOfBoundsException(index.toString())
    }
  }

  /**
   * target is cast without a null check, so a null target throws for indexes 0 to 5.
   */
  override fun b(index: Int, target: Any?): Any? {
    return when (index) {
      0 -> (target as FileInfo).exists
      1 -> (target as FileInfo).uri
      2 -> (target as FileInfo).md5
      3 -> (target as FileInfo).size
      4 -> (target as FileInfo).modificationTime
      5 -> (target as FileInfo).creationTime
      else -> throw IndexOutOfBoundsException(index.toString())
    }
  }
}
