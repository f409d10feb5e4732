/*
 * Gives indexed access to the detected flag (0) and the confidence value (1) of
 * MotionActivityStateRecord, and describes both in a class descriptor.
 * MotionActivitiesRecordBinding reuses this descriptor as the innermost link for each of its six
 * categories, so changing its indices or types affects every category. The confidence property is
 * typed with objectType and carries no nested descriptor.
 */
package app.location.bridge

import descriptors.AnnotationRef
import descriptors.ClassDescriptor
import descriptors.Defaults
import descriptors.PropertyAccessor
import descriptors.PropertyDescriptor
import descriptors.Types
import descriptors.Visibility
import expo.modules.location.records.MotionActivityConfidence
import expo.modules.location.records.MotionActivityStateRecord
import field.FieldAnnotation
import record.RecordAnnotation

/** Plain accessor over MotionActivityStateRecord. Field indices follow
 * [MotionActivityStateRecord.detected] / `.confidence` in the companion order below. */
class MotionActivityStateRecordBinding : PropertyAccessor {
    /**
     * getField(0, state) yields the Boolean detected flag and getField(1, state) yields the
     * MotionActivityConfidence; index 2 throws IndexOutOfBoundsException.
     */
    override fun getField(index: Int, target: Any?): Any? = when (index) {
        0 -> (target as MotionActivityStateRecord).detected
        1 -> (target as MotionActivityStateRecord).confidence
        else -> throw IndexOutOfBoundsException(index.toString())
    }

    /**
     * Both casts are to non-null types, so a null value throws at either index. At index 1, only a
     * MotionActivityConfidence instance passes the cast.
     */
    override fun setField(target: Any, index: Int, value: Any?) {
        when (index) {
            0 -> (target as MotionActivityStateRecord).detected = value as Boolean
            1 -> (target as MotionActivityStateRecord).confidence = value as MotionActivityConfidence
            else -> throw IndexOutOfBoundsException(index.toString())
        }
    }

    companion object {
        /**
         * Built once, when the companion initializes, with one accessor shared by both properties.
         */
        @JvmField
        val motionActivityStateDescriptor: ClassDescriptor = MotionActivityStateRecordBinding().let { accessor ->
            ClassDescriptor(
                MotionActivityStateRecord::class.java,
                arrayOf(AnnotationRef(RecordAnnotation::class.java, false)),
                arrayOf(
                    PropertyDescriptor(
                        "detected",
                        Visibility.PUBLIC,
                        arrayOf(AnnotationRef(FieldAnnotation::class.java, false)),
                        Types.BOOLEAN,
                        0,
                        accessor,
                    ),
                    PropertyDescriptor(
                        "confidence",
                        Visibility.PUBLIC,
                        arrayOf(AnnotationRef(FieldAnnotation::class.java, false)),
                        Types.objectType(MotionActivityConfidence::class.java, false, null),
                        1,
                        accessor,
                    ),
                ),
                Defaults.META,
            )
        }
    }
}
