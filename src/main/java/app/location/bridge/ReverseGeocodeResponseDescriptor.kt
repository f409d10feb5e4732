/*
 * Maps the twelve fields of a ReverseGeocodeResponse to indexes 0 through 11, so generic code can
 * read and write them by position. The companion builds a ClassDescriptor whose entries each carry
 * a field name, a type and an index. All entries share one instance of this class as their
 * accessor, and a lookup passes the entry's index back to getProperty or setProperty. Adding,
 * removing or reordering a field means changing both when blocks and the property array together,
 * or an index will reach the wrong field.
 */
package app.location.bridge

import expo.modules.location.records.ReverseGeocodeResponse

import classmeta.ClassMarker
import fieldmeta.FieldMarker
import recordmeta.AnnotationEntry
import recordmeta.ClassDescriptor
import recordmeta.Descriptors
import recordmeta.PropertyAccessor
import recordmeta.PropertyDescriptor
import recordmeta.Types
import recordmeta.Visibility

class ReverseGeocodeResponseDescriptor : PropertyAccessor {
  /**
   * Each branch casts target first, so a null target or an object of another class fails the cast.
   * For example, index 11 returns formattedAddress, while 12 or -1 throws
   * IndexOutOfBoundsException carrying that index as its message.
   */
  override fun getProperty(index: Int, target: Any?): Any? = when(index) {
    0 -> (target as ReverseGeocodeResponse).city
    1 -> (target as ReverseGeocodeResponse).district
    2 -> (target as ReverseGeocodeResponse).streetNumber
    3 -> (target as ReverseGeocodeResponse).street
    4 -> (target as ReverseGeocodeResponse).region
    5 -> (target as ReverseGeocodeResponse).subregion
    6 -> (target as ReverseGeocodeResponse).country
    7 -> (target as ReverseGeocodeResponse).postalCode
    8 -> (target as ReverseGeocodeResponse).name
    9 -> (target as ReverseGeocodeResponse).isoCountryCode
    10 -> (target as ReverseGeocodeResponse).timezone
    11 -> (target as ReverseGeocodeResponse).formattedAddress
    else -> throw IndexOutOfBoundsException("$index")
  }

  override fun setProperty(target: Any, index: Int, value: Any?) {
    when(index) {
      // Every value is cast to String, so a number or other type passed for any index fails the
      // cast instead of being converted to text.
      0 -> (target as ReverseGeocodeResponse).city = value as String?
      1 -> (target as ReverseGeocodeResponse).district = value as String?
      2 -> (target as ReverseGeocodeResponse).streetNumber = value as String?
      3 -> (target as ReverseGeocodeResponse).street = value as String?
      4 -> (target as ReverseGeocodeResponse).region = value as String?
      5 -> (target as ReverseGeocodeResponse).subregion = value as String?
      6 -> (target as ReverseGeocodeResponse).country = value as String?
      7 -> (target as ReverseGeocodeResponse).postalCode = value as String?
      8 -> (target as ReverseGeocodeResponse).name = value as String?
      9 -> (target as ReverseGeocodeResponse).isoCountryCode = value as String
      // The isoCountryCode branch just above is the only one here with a non-null cast, so null
      // for index 9 fails. This matches its Types.STRING entry, while the other eleven fields use
      // Types.NULLABLE_STRING.
      10 -> (target as ReverseGeocodeResponse).timezone = value as String?
      11 -> (target as ReverseGeocodeResponse).formattedAddress = value as String?
      else -> throw IndexOutOfBoundsException("$index")
    }
  }

  companion object {
    // Field layout of the record; the indexes match getProperty/setProperty.
    @JvmField
    val reverseGeocodeResponseDescriptor: ClassDescriptor

    init {
      // A single accessor is built before the array, so all twelve entries refer to the same
      // object.
      val accessor = ReverseGeocodeResponseDescriptor()
      val classAnnotations = arrayOf(AnnotationEntry(ClassMarker::class.java, false))
      val properties = arrayOf(
        PropertyDescriptor("city", Visibility.PUBLIC,
          arrayOf(AnnotationEntry(FieldMarker::class.java, false)), Types.NULLABLE_STRING, 0, accessor),
        PropertyDescriptor("district", Visibility.PUBLIC,
          arrayOf(AnnotationEntry(FieldMarker::class.java, false)), Types.NULLABLE_STRING, 1, accessor),
        PropertyDescriptor("streetNumber", Visibility.PUBLIC,
          arrayOf(AnnotationEntry(FieldMarker::class.java, false)), Types.NULLABLE_STRING, 2, accessor),
        PropertyDescriptor("street", Visibility.PUBLIC,
          arrayOf(AnnotationEntry(FieldMarker::class.java, false)), Types.NULLABLE_STRING, 3, accessor),
        PropertyDescriptor("region", Visibility.PUBLIC,
          arrayOf(AnnotationEntry(FieldMarker::class.java, false)), Types.NULLABLE_STRING, 4, accessor),
        PropertyDescriptor("subregion", Visibility.PUBLIC,
          arrayOf(AnnotationEntry(FieldMarker::class.java, false)), Types.NULLABLE_STRING, 5, accessor),
        PropertyDescriptor("country", Visibility.PUBLIC,
          arrayOf(AnnotationEntry(FieldMarker::class.java, false)), Types.NULLABLE_STRING, 6, accessor),
        PropertyDescriptor("postalCode", Visibility.PUBLIC,
          arrayOf(AnnotationEntry(FieldMarker::class.java, false)), Types.NULLABLE_STRING, 7, accessor),
        PropertyDescriptor("name", Visibility.PUBLIC,
          arrayOf(AnnotationEntry(FieldMarker::class.java, false)), Types.NULLABLE_STRING, 8, accessor),
        PropertyDescriptor("isoCountryCode", Visibility.PUBLIC,
          arrayOf(AnnotationEntry(FieldMarker::class.java, false)), Types.STRING, 9, accessor),
        PropertyDescriptor("timezone", Visibility.PUBLIC,
          arrayOf(AnnotationEntry(FieldMarker::class.java, false)), Types.NULLABLE_STRING, 10, accessor),
        PropertyDescriptor("formattedAddress", Visibility.PUBLIC,
          arrayOf(AnnotationEntry(FieldMarker::class.java, false)), Types.NULLABLE_STRING, 11, accessor)
      )
      // The descriptor is assigned once, when the companion is initialised, and @JvmField exposes
      // it to Java callers as a plain static field.
      reverseGeocodeResponseDescriptor = ClassDescriptor(
        ReverseGeocodeResponse::class.java, classAnnotations, properties, Descriptors.DEFAULT_EXTRAS)
    }
  }
}
