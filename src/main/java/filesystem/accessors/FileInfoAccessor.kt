/*
 * Gives generic code indexed read and write access to the six fields of FileInfo. The descriptor
 * gives each field a number from 0 to 5 and a type, and both methods cast the target to FileInfo
 * and branch on that number. Only exists is typed Boolean; uri and md5 are nullable strings, and
 * size and both times are nullable longs.
 */
package filesystem.accessors

import descriptors.ClassDescriptor
import descriptors.ClassRef
import descriptors.PropertyAccessor
import descriptors.PropertyDescriptor
import descriptors.Types
import descriptors.Visibility
import expo.modules.filesystem.FileInfo
import field.FieldAnnotation
import meta.Meta
import record.RecordAnnotation

object FileInfoAccessor : PropertyAccessor {
  /**
   * Entries 0 to 5 match the when branches of both methods. exists is the only non-null field.
   */
  @JvmField
  val definition = ClassDescriptor(
    FileInfo::class.java,
    arrayOf(
      ClassRef(RecordAnnotation::class.java, false)
    ),
    arrayOf(
      PropertyDescriptor(
        "exists",
        Visibility.PUBLIC,
        arrayOf(ClassRef(FieldAnnotation::class.java, false)),
        Types.BOOLEAN,
        0,
        this
      ),
      PropertyDescriptor(
        "uri",
        Visibility.PUBLIC,
        arrayOf(ClassRef(FieldAnnotation::class.java, false)),
        Types.NULLABLE_STRING,
        1,
        this
      ),
      PropertyDescriptor(
        "md5",
        Visibility.PUBLIC,
        arrayOf(ClassRef(FieldAnnotation::class.java, false)),
        Types.NULLABLE_STRING,
        2,
        this
      ),
      PropertyDescriptor(
        "size",
        Visibility.PUBLIC,
        arrayOf(ClassRef(FieldAnnotation::class.java, false)),
        Types.NULLABLE_LONG,
        3,
        this
      ),
      PropertyDescriptor(
        "modificationTime",
        Visibility.PUBLIC,
        arrayOf(ClassRef(FieldAnnotation::class.java, false)),
        Types.NULLABLE_LONG,
        4,
        this
      ),
      PropertyDescriptor(
        "creationTime",
        Visibility.PUBLIC,
        arrayOf(ClassRef(FieldAnnotation::class.java, false)),
        Types.NULLABLE_LONG,
        5,
        this
      )
    ),
    arrayOf(
      Meta(),
      Meta(),
      Meta(),
      Meta(),
      Meta(),
      Meta(),
      Meta(),
      Meta(),
      Meta(),
      Meta()
    )
  )

  /**
   * Any value of the wrong runtime type throws ClassCastException here, so callers must pass the
   * exact boxed type named in the descriptor.
   */
  override fun setProperty(target: Any, index: Int, value: Any?) {
    when (index) {
      // Casting to non-null Boolean means a null value throws here, while indexes 1 to 5 all
      // accept null.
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
   * An index outside 0 to 5, such as 6, throws IndexOutOfBoundsException with message "6", and a
   * null target throws on the cast before any field is read.
   */
  override fun getProperty(index: Int, target: Any?): Any? {
    return when (index) {
      0 -> (target as FileInfo).exists
      1 -> (target as FileInfo).uri
      2 -> (target as FileInfo).md5
      // size and the two times come back as a boxed Long or null, so a caller needing a number
      // must check for null first.
      3 -> (target as FileInfo).size
      4 -> (target as FileInfo).modificationTime
      5 -> (target as FileInfo).creationTime
      else -> throw IndexOutOfBoundsException(index.toString())
    }
  }
}
