/*
 * Exposes the six motion categories of MotionActivitiesRecord, from automotive at 0 to unknown at
 * 5, through an index-based accessor and a class descriptor. Each of the six fields holds a
 * MotionActivityStateRecord. Each property type links to the descriptor published by
 * MotionActivityStateRecordBinding, so a consumer can descend from a category into its detected
 * and confidence fields. Reading this descriptor therefore forces
 * MotionActivityStateRecordBinding's companion to initialize first, and
 * MotionActivityObjectRecordBinding in turn depends on this one.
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
import expo.modules.location.records.MotionActivityStateRecord
import field.FieldAnnotation
import record.RecordAnnotation

/** Plain accessor over MotionActivitiesRecord. Field indices follow
 * the companion `motionActivitiesDescriptor` property order below. */
class MotionActivitiesRecordBinding : PropertyAccessor {
    /**
     * Returns the state record for the category at index; for example, getField(2, record) gives
     * record.running. Any index of 6 or more, or below 0, throws IndexOutOfBoundsException with
     * that index as its message.
     */
    override fun getField(index: Int, target: Any?): Any? = when (index) {
        0 -> (target as MotionActivitiesRecord).automotive
        1 -> (target as MotionActivitiesRecord).cycling
        2 -> (target as MotionActivitiesRecord).running
        3 -> (target as MotionActivitiesRecord).walking
        4 -> (target as MotionActivitiesRecord).stationary
        5 -> (target as MotionActivitiesRecord).unknown
        else -> throw IndexOutOfBoundsException(index.toString())
    }

    /**
     * All six casts are to non-null MotionActivityStateRecord, so setting null at any index throws
     * instead of clearing the field. This matches the false nullability flag passed to objectType
     * for every property below.
     */
    override fun setField(target: Any, index: Int, value: Any?) {
        when (index) {
            0 -> (target as MotionActivitiesRecord).automotive = value as MotionActivityStateRecord
            1 -> (target as MotionActivitiesRecord).cycling = value as MotionActivityStateRecord
            2 -> (target as MotionActivitiesRecord).running = value as MotionActivityStateRecord
            3 -> (target as MotionActivitiesRecord).walking = value as MotionActivityStateRecord
            4 -> (target as MotionActivitiesRecord).stationary = value as MotionActivityStateRecord
            5 -> (target as MotionActivitiesRecord).unknown = value as MotionActivityStateRecord
            else -> throw IndexOutOfBoundsException(index.toString())
        }
    }

    companion object {
        /**
         * Initialized once, on first access to the companion. The single accessor built in let is
         * shared by all six property descriptors.
         */
        @JvmField
        val motionActivitiesDescriptor: ClassDescriptor = MotionActivitiesRecordBinding().let { accessor ->
            val stateDescriptor = MotionActivityStateRecordBinding.motionActivityStateDescriptor
            // stateDescriptor is fetched once and reused in all six objectType calls, so every
            // category shares the same nested descriptor instance. That read also triggers
            // initialization of MotionActivityStateRecordBinding's companion if it has not run
            // yet.
            ClassDescriptor(
                MotionActivitiesRecord::class.java,
                arrayOf(AnnotationRef(RecordAnnotation::class.java, false)),
                arrayOf(
                    PropertyDescriptor(
                        "automotive",
                        Visibility.PUBLIC,
                        arrayOf(AnnotationRef(FieldAnnotation::class.java, false)),
                        Types.objectType(MotionActivityStateRecord::class.java, false, stateDescriptor),
                        0,
                        accessor,
                    ),
                    PropertyDescriptor(
                        "cycling",
                        Visibility.PUBLIC,
                        arrayOf(AnnotationRef(FieldAnnotation::class.java, false)),
                        Types.objectType(MotionActivityStateRecord::class.java, false, stateDescriptor),
                        1,
                        accessor,
                    ),
                    PropertyDescriptor(
                        "running",
                        Visibility.PUBLIC,
                        arrayOf(AnnotationRef(FieldAnnotation::class.java, false)),
                        Types.objectType(MotionActivityStateRecord::class.java, false, stateDescriptor),
                        2,
                        accessor,
                    ),
                    PropertyDescriptor(
                        "walking",
                        Visibility.PUBLIC,
                        arrayOf(AnnotationRef(FieldAnnotation::class.java, false)),
                        Types.objectType(MotionActivityStateRecord::class.java, false, stateDescriptor),
                        3,
                        accessor,
                    ),
                    PropertyDescriptor(
                        "stationary",
                        Visibility.PUBLIC,
                        arrayOf(AnnotationRef(FieldAnnotation::class.java, false)),
                        Types.objectType(MotionActivityStateRecord::class.java, false, stateDescriptor),
                        4,
                        accessor,
                    ),
                    PropertyDescriptor(
                        "unknown",
                        Visibility.PUBLIC,
                        arrayOf(AnnotationRef(FieldAnnotation::class.java, false)),
                        Types.objectType(MotionActivityStateRecord::class.java, false, stateDescriptor),
                        5,
                        accessor,
                    ),
                ),
                Defaults.META,
            )
        }
    }
}
