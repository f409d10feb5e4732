/*
 * Gives positional read and write access to the four fields of a ReverseGeocodeLocation. A
 * companion-built ClassDescriptor lists each field's name, type and index, and every entry points
 * at one shared instance of this class. Generic code reaches a field by passing the entry's index
 * to getProperty or setProperty, so the when branches and the array below must keep the same
 * order.
 */
package app.location.bridge

import expo.modules.location.records.ReverseGeocodeLocation

import classmeta.ClassMarker
import fieldmeta.FieldMarker
import recordmeta.AnnotationEntry
import recordmeta.ClassDescriptor
import recordmeta.Descriptors
import recordmeta.PropertyAccessor
import recordmeta.PropertyDescriptor
import recordmeta.Types
import recordmeta.Visibility

class ReverseGeocodeLocationDescriptor : PropertyAccessor {
  override fun getProperty(index: Int, target: Any?): Any? = when(index) {
    0 -> (target as ReverseGeocodeLocation).latitude
    1 -> (target as ReverseGeocodeLocation).longitude
    2 -> (target as ReverseGeocodeLocation).accuracy
    3 -> (target as ReverseGeocodeLocation).altitude
    else -> throw IndexOutOfBoundsException("$index")
  }

  override fun setProperty(target: Any, index: Int, value: Any?) {
    when(index) {
      // Latitude and longitude take non-null Double casts, so a null value for index 0 or 1 fails
      // the cast, in line with their Types.DOUBLE entries below; accuracy and altitude accept
      // null.
      0 -> (target as ReverseGeocodeLocation).latitude = value as Double
      1 -> (target as ReverseGeocodeLocation).longitude = value as Double
      // Accuracy is a Float, not a Double, so a boxed Double passed for index 2 fails the cast
      // rather than being converted.
      2 -> (target as ReverseGeocodeLocation).accuracy = value as Float?
      3 -> (target as ReverseGeocodeLocation).altitude = value as Double?
      else -> throw IndexOutOfBoundsException("$index")
    }
  }

  companion object {
    // Field layout of the record; the indexes match getProperty/setProperty.
    @JvmField
    val reverseGeocodeLocationDescriptor: ClassDescriptor

    init {
      val accessor = ReverseGeocodeLocationDescriptor()
      val classAnnotations = arrayOf(AnnotationEntry(ClassMarker::class.java, false))
      val properties = arrayOf(
        PropertyDescriptor("latitude", Visibility.PUBLIC,
          arrayOf(AnnotationEntry(FieldMarker::class.java, false)), Types.DOUBLE, 0, accessor),
        PropertyDescriptor("longitude", Visibility.PUBLIC,
          arrayOf(AnnotationEntry(FieldMarker::class.java, false)), Types.DOUBLE, 1, accessor),
        PropertyDescriptor("accuracy", Visibility.PUBLIC,
          arrayOf(AnnotationEntry(FieldMarker::class.java, false)), Types.NULLABLE_FLOAT, 2, accessor),
        PropertyDescriptor("altitude", Visibility.PUBLIC,
          arrayOf(AnnotationEntry(FieldMarker::class.java, false)), Types.NULLABLE_DOUBLE, 3, accessor)
      )
      reverseGeocodeLocationDescriptor = ClassDescriptor(
        ReverseGeocodeLocation::class.java, classAnnotations, properties, Descriptors.DEFAULT_EXTRAS)
    }
  }
}
