/*
 * Exposes the single headers field of DownloadTaskOptions under index 0, so generic code can set
 * or read it through the descriptor below.
 */
package filesystem.accessors

import descriptors.ClassDescriptor
import descriptors.ClassRef
import descriptors.Defaults
import descriptors.PropertyAccessor
import descriptors.PropertyDescriptor
import descriptors.PropertyType
import descriptors.Types
import descriptors.Visibility
import expo.modules.filesystem.DownloadTaskOptions
import field.FieldAnnotation
import record.RecordAnnotation

object DownloadTaskOptionsAccessor : PropertyAccessor {
  @JvmField
  val definition = ClassDescriptor(
    DownloadTaskOptions::class.java,
    arrayOf(
      ClassRef(RecordAnnotation::class.java, false)
    ),
    arrayOf(
      PropertyDescriptor(
        "headers",
        Visibility.PUBLIC,
        arrayOf(ClassRef(FieldAnnotation::class.java, false)),
        Types.parameterized(
          Map::class.java,
          true,
          arrayOf<PropertyType>(Types.STRING, Types.STRING).asList()
        ),
        0,
        this
      )
    ),
    Defaults.META
  )

  override fun setProperty(target: Any, index: Int, value: Any?) {
    when (index) {
      // The descriptor passes true to Types.parameterized and this cast allows null, so a null
      // value clears headers; DownloadOptions passes false and casts to a non-null map.
      0 -> (target as DownloadTaskOptions).headers = value as Map<String, String>?
      else -> throw IndexOutOfBoundsException(index.toString())
    }
  }

  override fun getProperty(index: Int, target: Any?): Any? {
    return when (index) {
      // A null headers value is returned as null, so callers must handle a missing map.
      0 -> (target as DownloadTaskOptions).headers
      else -> throw IndexOutOfBoundsException(index.toString())
    }
  }
}
