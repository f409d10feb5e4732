/*
 * Gives generic code indexed read and write access to the encoding and append fields of
 * WriteOptions. The descriptor types encoding as a non-null EncodingType and append as a Boolean,
 * and both methods cast the target to WriteOptions and branch on the index.
 */
package filesystem.accessors

import descriptors.ClassDescriptor
import descriptors.ClassRef
import descriptors.PropertyAccessor
import descriptors.PropertyDescriptor
import descriptors.Types
import descriptors.Visibility
import expo.modules.filesystem.EncodingType
import expo.modules.filesystem.WriteOptions
import field.FieldAnnotation
import meta.Meta
import record.RecordAnnotation

object WriteOptionsAccessor : PropertyAccessor {
  /**
   * encoding is entry 0 and append is entry 1; setProperty and getProperty must use the same numbers.
   */
  @JvmField
  val definition = ClassDescriptor(
    WriteOptions::class.java,
    arrayOf(
      ClassRef(RecordAnnotation::class.java, false)
    ),
    arrayOf(
      PropertyDescriptor(
        "encoding",
        Visibility.PUBLIC,
        arrayOf(ClassRef(FieldAnnotation::class.java, false)),
        Types.of(
          EncodingType::class.java,
          false,
          null
        ),
        0,
        this
      ),
      PropertyDescriptor(
        "append",
        Visibility.PUBLIC,
        arrayOf(ClassRef(FieldAnnotation::class.java, false)),
        Types.BOOLEAN,
        1,
        this
      )
    ),
    arrayOf(
      Meta(),
      Meta(),
      Meta(),
      Meta(),
      Meta(),
      Meta()
    )
  )

  override fun setProperty(target: Any, index: Int, value: Any?) {
    when (index) {
      // The value must already be an EncodingType object, because a String naming the encoding
      // throws ClassCastException, and so does null.
      0 -> (target as WriteOptions).encoding = value as EncodingType
      // A null value throws on this non-null Boolean cast, leaving append unchanged.
      1 -> (target as WriteOptions).append = value as Boolean
      else -> throw IndexOutOfBoundsException(index.toString())
    }
  }

  /**
   * Returns encoding as the EncodingType object and append as a boxed Boolean, and throws
   * IndexOutOfBoundsException for any index other than 0 or 1.
   */
  override fun getProperty(index: Int, target: Any?): Any? {
    return when (index) {
      0 -> (target as WriteOptions).encoding
      1 -> (target as WriteOptions).append
      else -> throw IndexOutOfBoundsException(index.toString())
    }
  }
}
