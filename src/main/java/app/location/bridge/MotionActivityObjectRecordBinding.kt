/*
 * Binds the two fields of MotionActivityObjectRecord, activities at 0 and timestamp at 1, to an
 * accessor and a class descriptor. The activities property nests MotionActivitiesRecordBinding's
 * descriptor, which itself nests the per-state descriptor, giving a three-level chain from the
 * object record down to detected and confidence. Both fields are non-null, in the descriptor and
 * in the setter casts alike.
 */
package app.location.bridge

import descriptors.AnnotationRef
import descriptors.ClassDescriptor
import descriptors.Defaults
import descriptors.PropertyAccessor
import descriptors.PropertyDescriptor
import descriptors.Types
import descriptors.Visibility
import expo.modules.location.records.MotionActivitiesRecord
import expo.modules.location.records.MotionActivityObjectRecord
import field.FieldAnnotation
import record.RecordAnnotation

/** Plain accessor over MotionActivityObjectRecord. Field indices follow
 * [MotionActivityObjectRecord.activities] / `.timestamp` in the companion order below. */
class MotionActivityObjectRecordBinding : PropertyAccessor {
    /**
     * getField(1, obj) returns obj.timestamp as a Double. A null target fails the cast before any
     * field is read.
     */
    override fun getField(index: Int, target: Any?): Any? = when (index) {
        0 -> (target as MotionActivityObjectRecord).activities
        1 -> (target as MotionActivityObjectRecord).timestamp
        else -> throw IndexOutOfBoundsException(index.toString())
    }

    /**
     * Null at either index throws because both casts are to non-null types. A boxed Float or Int
     * at index 1 throws ClassCastException rather than being converted to Double.
     */
    override fun setField(target: Any, index: Int, value: Any?) {
        when (index) {
            0 -> (target as MotionActivityObjectRecord).activities = value as MotionActivitiesRecord
            1 -> (target as MotionActivityObjectRecord).timestamp = value as Double
            else -> throw IndexOutOfBoundsException(index.toString())
        }
    }

    companion object {
        /**
         * Reading MotionActivitiesRecordBinding.motionActivitiesDescriptor inside this initializer
         * runs that class's static setup first, so the nested descriptor is already built when it
         * is passed to objectType.
         */
        @JvmField
        val motionActivityObjectDescriptor: ClassDescriptor = MotionActivityObjectRecordBinding().let { accessor ->
            ClassDescriptor(
                MotionActivityObjectRecord::class.java,
                arrayOf(AnnotationRef(RecordAnnotation::class.java, false)),
                arrayOf(
                    PropertyDescriptor(
                        "activities",
                        Visibility.PUBLIC,
                        arrayOf(AnnotationRef(FieldAnnotation::class.java, false)),
                        Types.objectType(
                            MotionActivitiesRecord::class.java,
                            false,
                            MotionActivitiesRecordBinding.motionActivitiesDescriptor,
                        ),
                        0,
                        accessor,
                    ),
                    PropertyDescriptor(
                        "timestamp",
                        Visibility.PUBLIC,
                        arrayOf(AnnotationRef(FieldAnnotation::class.java, false)),
                        Types.DOUBLE,
                        1,
                        accessor,
                    ),
                ),
                Defaults.META,
            )
        }
    }
}
