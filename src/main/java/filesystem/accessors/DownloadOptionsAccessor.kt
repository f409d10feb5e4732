/*
 * Gives generic code indexed read and write access to the two fields of DownloadOptions: a
 * string-to-string headers map and an idempotent flag. The definition lists each field with its
 * type and number and names this object as its accessor, so a caller that finds a field there
 * passes its number back to setProperty or getProperty.
 */
package filesystem.accessors

import descriptors.ClassDescriptor
import descriptors.ClassRef
import descriptors.PropertyAccessor
import descriptors.PropertyDescriptor
import descriptors.PropertyType
import descriptors.Types
import descriptors.Visibility
import expo.modules.filesystem.DownloadOptions
import field.FieldAnnotation
import meta.Meta
import record.RecordAnnotation

object DownloadOptionsAccessor : PropertyAccessor {
  /**
   * Each field entry's number (0 for headers, 1 for idempotent) is the index that both methods switch
   * on, so reordering entries needs the same change in both methods.
   */
  @JvmField
  val definition = ClassDescriptor(
    DownloadOptions::class.java,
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
          false,
          arrayOf<PropertyType>(Types.STRING, Types.STRING).asList()
        ),
        0,
        this
      ),
      PropertyDescriptor(
        "idempotent",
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


  /**
   * Parameters come as target, index, value, while getProperty takes index before target, so the
   * two calls are not interchangeable.
   */
  override fun setProperty(target: Any, index: Int, value: Any?) {
    when (index) {
      // The Map cast checks only that the value is a Map, not its key and value types, so a map
      // holding non-String entries is stored here and fails only when an entry is later read as a
      // String.
      0 -> (target as DownloadOptions).headers = value as Map<String, String>
      // A null or non-Boolean value throws on this cast before the field changes.
      1 -> (target as DownloadOptions).idempotent = value as Boolean
      else -> throw IndexOutOfBoundsException(index.toString())
    }
  }

  /**
   * An index such as 2 throws IndexOutOfBoundsException with message "2", and a null target throws
   * on the cast.
   */
  override fun getProperty(index: Int, target: Any?): Any? {
    return when (index) {
      0 -> (target as DownloadOptions).headers
      1 -> (target as DownloadOptions).idempotent
      else -> throw IndexOutOfBoundsException(index.toString())
    }
  }
}
