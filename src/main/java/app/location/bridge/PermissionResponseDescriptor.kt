/*
 * Exposes the fields of a PermissionRequestResponse by position, so generic code can read and
 * write them without naming them. The companion builds one ClassDescriptor whose property entries
 * pair each name and type with an index. Each entry hands that index back to getProperty or
 * setProperty on a single shared instance of this class. Reading and writing therefore depend on
 * the index order staying identical in both when blocks and in the property array.
 */
package app.location.bridge

import expo.modules.location.records.PermissionDetailsLocationAndroid
import expo.modules.location.records.PermissionRequestResponse

import classmeta.ClassMarker
import fieldmeta.FieldMarker
import recordmeta.AnnotationEntry
import recordmeta.ClassDescriptor
import recordmeta.Descriptors
import recordmeta.PropertyAccessor
import recordmeta.PropertyDescriptor
import recordmeta.Types
import recordmeta.Visibility

class PermissionResponseDescriptor : PropertyAccessor {
  /**
   * Every branch casts target first, so a null target or a target of another type fails the cast
   * before any field is read. For example, index 3 returns status, and index 5 throws
   * IndexOutOfBoundsException with the message "5".
   */
  override fun getProperty(index: Int, target: Any?): Any? = when(index) {
    0 -> (target as PermissionRequestResponse).canAskAgain
    1 -> (target as PermissionRequestResponse).expires
    2 -> (target as PermissionRequestResponse).granted
    3 -> (target as PermissionRequestResponse).status
    4 -> (target as PermissionRequestResponse).android
    else -> throw IndexOutOfBoundsException("$index")
  }

  override fun setProperty(target: Any, index: Int, value: Any?) {
    when(index) {
      0 -> (target as PermissionRequestResponse).canAskAgain = value as Boolean?
      1 -> (target as PermissionRequestResponse).expires = value as String?
      2 -> (target as PermissionRequestResponse).granted = value as Boolean
      3 -> (target as PermissionRequestResponse).status = value as String?
      4 -> (target as PermissionRequestResponse).android = value as PermissionDetailsLocationAndroid?
      else -> throw IndexOutOfBoundsException("$index")
    }
  }

  companion object {
    // Field layout of the record; the indexes match getProperty/setProperty.
    @JvmField
    val permissionResponseDescriptor: ClassDescriptor

    init {
      // One accessor serves all five property entries, since it holds no state of its own.
      val accessor = PermissionResponseDescriptor()
      val classAnnotations = arrayOf(AnnotationEntry(ClassMarker::class.java, false))
      val properties = arrayOf(
        PropertyDescriptor("canAskAgain", Visibility.PUBLIC,
          arrayOf(AnnotationEntry(FieldMarker::class.java, false)), Types.NULLABLE_BOOLEAN, 0, accessor),
        PropertyDescriptor("expires", Visibility.PUBLIC,
          arrayOf(AnnotationEntry(FieldMarker::class.java, false)), Types.NULLABLE_STRING, 1, accessor),
        PropertyDescriptor("granted", Visibility.PUBLIC,
          arrayOf(AnnotationEntry(FieldMarker::class.java, false)), Types.BOOLEAN, 2, accessor),
        PropertyDescriptor("status", Visibility.PUBLIC,
          arrayOf(AnnotationEntry(FieldMarker::class.java, false)), Types.NULLABLE_STRING, 3, accessor),
        PropertyDescriptor("android", Visibility.PUBLIC,
          arrayOf(AnnotationEntry(FieldMarker::class.java, false)),
          Types.forClass(PermissionDetailsLocationAndroid::class.java, true, null), 4, accessor)
      )
      permissionResponseDescriptor = ClassDescriptor(
        PermissionRequestResponse::class.java, classAnnotations, properties, Descriptors.DEFAULT_EXTRAS)
    }
  }
}
