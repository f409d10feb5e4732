/*
 * Makes the seven coordinate properties of LocationObjectCoords addressable by the indexes 0 to 6,
 * in the order latitude, longitude, altitude, accuracy, altitudeAccuracy, heading, speed. The
 * companion holds one descriptor whose entries each pair a name with the predefined nullable
 * Double type, an index and the same codec instance. Callers take the index from an entry and hand
 * it to getField or setField. Reordering entries without moving the matching branches would pair
 * names with the wrong properties.
 */
package app.location.bridge

import app.fields.FieldAnnotation
import app.meta.ConstructorInfo
import app.records.RecordAnnotation
import app.reflection.AnnotationDescriptor
import app.reflection.ClassDescriptor
import app.reflection.PropertyAccessor
import app.reflection.PropertyDescriptor
import app.reflection.Types
import app.reflection.Visibility
import expo.modules.location.records.LocationObjectCoords

/**
 * Reads and writes the properties of [LocationObjectCoords] by index; [descriptor] lists them.
 * Every property is a nullable `Double`.
 */
class LocationObjectCoordsCodec : PropertyAccessor {

    /**
     * Dispatch is a plain when on the index. For example, index 4 returns altitudeAccuracy and
     * index 7 throws IndexOutOfBoundsException with the message 7. A null record fails the cast
     * before any property is read.
     */
    override fun getField(objectId: Int, record: Any?): Any? = when (objectId) {
        0 -> (record as LocationObjectCoords).latitude
        1 -> (record as LocationObjectCoords).longitude
        2 -> (record as LocationObjectCoords).altitude
        3 -> (record as LocationObjectCoords).accuracy
        4 -> (record as LocationObjectCoords).altitudeAccuracy
        5 -> (record as LocationObjectCoords).heading
        6 -> (record as LocationObjectCoords).speed
        else -> throw IndexOutOfBoundsException(objectId.toString())
    }

    /**
     * Every branch casts to Double?, so null clears a property while a Float or Int value fails
     * with ClassCastException; nothing is converted.
     */
    override fun setField(record: Any, objectId: Int, value: Any?) {
        when (objectId) {
            0 -> (record as LocationObjectCoords).latitude = value as Double?
            1 -> (record as LocationObjectCoords).longitude = value as Double?
            2 -> (record as LocationObjectCoords).altitude = value as Double?
            3 -> (record as LocationObjectCoords).accuracy = value as Double?
            4 -> (record as LocationObjectCoords).altitudeAccuracy = value as Double?
            5 -> (record as LocationObjectCoords).heading = value as Double?
            6 -> (record as LocationObjectCoords).speed = value as Double?
            else -> throw IndexOutOfBoundsException(objectId.toString())
        }
    }

    companion object {
        @JvmField
        val descriptor: ClassDescriptor

        /**
         * Built once when the companion is initialized. The order differs from the geocode record,
         * where accuracy sits at 2 and altitude at 3, so indexes are not interchangeable between
         * the two codecs.
         */
        init {
            val accessor = LocationObjectCoordsCodec()
            val covering = arrayOf(AnnotationDescriptor(RecordAnnotation::class.java, false))
            descriptor =
                ClassDescriptor(
                    LocationObjectCoords::class.java,
                    covering,
                    arrayOf(
                        PropertyDescriptor("latitude",
                            Visibility.PUBLIC,
                            arrayOf(AnnotationDescriptor(FieldAnnotation::class.java, false)),
                            Types.NULLABLE_DOUBLE, 0, accessor),
                        PropertyDescriptor("longitude",
                            Visibility.PUBLIC,
                            arrayOf(AnnotationDescriptor(FieldAnnotation::class.java, false)),
                            Types.NULLABLE_DOUBLE, 1, accessor),
                        PropertyDescriptor("altitude",
                            Visibility.PUBLIC,
                            arrayOf(AnnotationDescriptor(FieldAnnotation::class.java, false)),
                            Types.NULLABLE_DOUBLE, 2, accessor),
                        PropertyDescriptor("accuracy",
                            Visibility.PUBLIC,
                            arrayOf(AnnotationDescriptor(FieldAnnotation::class.java, false)),
                            Types.NULLABLE_DOUBLE, 3, accessor),
                        PropertyDescriptor("altitudeAccuracy",
                            Visibility.PUBLIC,
                            arrayOf(AnnotationDescriptor(FieldAnnotation::class.java, false)),
                            Types.NULLABLE_DOUBLE, 4, accessor),
                        PropertyDescriptor("heading",
                            Visibility.PUBLIC,
                            arrayOf(AnnotationDescriptor(FieldAnnotation::class.java, false)),
                            Types.NULLABLE_DOUBLE, 5, accessor),
                        PropertyDescriptor("speed",
                            Visibility.PUBLIC,
                            arrayOf(AnnotationDescriptor(FieldAnnotation::class.java, false)),
                            Types.NULLABLE_DOUBLE, 6, accessor),
                    ),
                    arrayOf(ConstructorInfo()),
                )
        }
    }
}
