/*
 * Exposes the coords, timestamp and mocked fields of a LocationResponse at positions 0 to 2, and
 * describes them in a class descriptor that points back to the same accessor. All three fields are
 * nullable, so null passes through both the getter and the setter casts, and the descriptor types
 * say the same.
 */
package app.location.bridge

import descriptors.AnnotationRef
import descriptors.ClassDescriptor
import descriptors.PropertyAccessor
import descriptors.PropertyDescriptor
import descriptors.Types
import descriptors.Visibility
import expo.modules.location.records.LocationObjectCoords
import expo.modules.location.records.LocationResponse
import field.FieldAnnotation
import meta.Meta
import record.RecordAnnotation

/** Plain accessor over LocationResponse. The `coords` type carries no nested descriptor. */
class LocationResponseBinding : PropertyAccessor {
    /**
     * getField(1, response) returns response.timestamp, a Double that may be null. Any index
     * outside 0 to 2 throws IndexOutOfBoundsException carrying the index as its message.
     */
    override fun getField(index: Int, target: Any?): Any? = when (index) {
        0 -> (target as LocationResponse).coords
        1 -> (target as LocationResponse).timestamp
        2 -> (target as LocationResponse).mocked
        else -> throw IndexOutOfBoundsException(index.toString())
    }

    /**
     * Writes by the same positions as getField. A value that is neither null nor of the field's
     * type throws ClassCastException; a Float passed for timestamp at index 1 is one example.
     */
    override fun setField(target: Any, index: Int, value: Any?) {
        when (index) {
            0 -> (target as LocationResponse).coords = value as LocationObjectCoords?
            1 -> (target as LocationResponse).timestamp = value as Double?
            2 -> (target as LocationResponse).mocked = value as Boolean?
            else -> throw IndexOutOfBoundsException(index.toString())
        }
    }

    companion object {
        @JvmField
        val locationResponseDescriptor: ClassDescriptor = LocationResponseBinding().let { accessor ->
            ClassDescriptor(
                LocationResponse::class.java,
                arrayOf(AnnotationRef(RecordAnnotation::class.java, false)),
                arrayOf(
                    PropertyDescriptor(
                        "coords",
                        Visibility.PUBLIC,
                        arrayOf(AnnotationRef(FieldAnnotation::class.java, false)),
                        Types.objectType(LocationObjectCoords::class.java, true, null),
                        0,
                        accessor,
                    ),
                    PropertyDescriptor(
                        "timestamp",
                        Visibility.PUBLIC,
                        arrayOf(AnnotationRef(FieldAnnotation::class.java, false)),
                        Types.NULLABLE_DOUBLE,
                        1,
                        accessor,
                    ),
                    PropertyDescriptor(
                        "mocked",
                        Visibility.PUBLIC,
                        arrayOf(AnnotationRef(FieldAnnotation::class.java, false)),
                        Types.NULLABLE_BOOLEAN,
                        2,
                        accessor,
                    ),
                ),
                arrayOf(Meta()),
            )
        }
    }
}
