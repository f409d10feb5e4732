/*
 * Gives indexed read and write access to the four notification and service settings of
 * LocationTaskServiceOptions, at positions 0 through 3, and pairs that accessor with a class
 * descriptor listing the same positions. A consumer of the descriptor resolves a property name to
 * its index and routes the get or set through the shared accessor instance. Every field is
 * nullable: the three strings and killServiceOnDestroy all accept and return null.
 */
package app.location.bridge

import descriptors.AnnotationRef
import descriptors.ClassDescriptor
import descriptors.PropertyAccessor
import descriptors.PropertyDescriptor
import descriptors.Types
import descriptors.Visibility
import expo.modules.location.records.LocationTaskServiceOptions
import field.FieldAnnotation
import meta.Meta
import record.RecordAnnotation

/** Plain accessor over LocationTaskServiceOptions. Fields are read directly
 * off the pojo. */
class LocationTaskServiceOptionsBinding : PropertyAccessor {
    /**
     * Dispatches on index and casts the target each time. getField(3, options) returns
     * notificationColor as a nullable String, while index 4 or any negative index throws
     * IndexOutOfBoundsException.
     */
    override fun getField(index: Int, target: Any?): Any? = when (index) {
        0 -> (target as LocationTaskServiceOptions).notificationTitle
        1 -> (target as LocationTaskServiceOptions).notificationBody
        2 -> (target as LocationTaskServiceOptions).killServiceOnDestroy
        3 -> (target as LocationTaskServiceOptions).notificationColor
        else -> throw IndexOutOfBoundsException(index.toString())
    }

    /**
     * Null is accepted at every index because each cast is to a nullable type. Passing a Boolean
     * at index 0 instead of a String throws ClassCastException.
     */
    override fun setField(target: Any, index: Int, value: Any?) {
        when (index) {
            0 -> (target as LocationTaskServiceOptions).notificationTitle = value as String?
            1 -> (target as LocationTaskServiceOptions).notificationBody = value as String?
            2 -> (target as LocationTaskServiceOptions).killServiceOnDestroy = value as Boolean?
            3 -> (target as LocationTaskServiceOptions).notificationColor = value as String?
            else -> throw IndexOutOfBoundsException(index.toString())
        }
    }

    companion object {
        /**
         * Property order here must match the when branches above. Swapping two descriptor entries
         * without swapping the branches would make one name read or write another field;
         * notificationTitle, for example, would reach notificationBody.
         */
        @JvmField
        val taskServiceOptionsDescriptor: ClassDescriptor = LocationTaskServiceOptionsBinding().let { accessor ->
            ClassDescriptor(
                LocationTaskServiceOptions::class.java,
                arrayOf(AnnotationRef(RecordAnnotation::class.java, false)),
                arrayOf(
                    PropertyDescriptor(
                        "notificationTitle",
                        Visibility.PUBLIC,
                        arrayOf(AnnotationRef(FieldAnnotation::class.java, false)),
                        Types.NULLABLE_STRING,
                        0,
                        accessor,
                    ),
                    PropertyDescriptor(
                        "notificationBody",
                        Visibility.PUBLIC,
                        arrayOf(AnnotationRef(FieldAnnotation::class.java, false)),
                        Types.NULLABLE_STRING,
                        1,
                        accessor,
                    ),
                    PropertyDescriptor(
                        "killServiceOnDestroy",
                        Visibility.PUBLIC,
                        arrayOf(AnnotationRef(FieldAnnotation::class.java, false)),
                        Types.NULLABLE_BOOLEAN,
                        2,
                        accessor,
                    ),
                    PropertyDescriptor(
                        "notificationColor",
                        Visibility.PUBLIC,
                        arrayOf(AnnotationRef(FieldAnnotation::class.java, false)),
                        Types.NULLABLE_STRING,
                        3,
                        accessor,
                    ),
                ),
                arrayOf(Meta()),
            )
        }
    }
}
