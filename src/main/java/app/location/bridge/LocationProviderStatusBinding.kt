/*
 * Maps the five flags of a LocationProviderStatus record to positions 0 through 4, reads and
 * writes them through an index switch, and publishes a class descriptor whose property entries
 * carry the same positions. A caller holding the descriptor picks a property, takes its index, and
 * hands that index with a target object to the shared accessor instance, so descriptor order and
 * the when branches must stay in step. Four flags are nullable; locationServicesEnabled is the
 * only one declared non-null, both in its descriptor type and in its setter cast.
 */
package app.location.bridge

import descriptors.AnnotationRef
import descriptors.ClassDescriptor
import descriptors.Defaults
import descriptors.PropertyAccessor
import descriptors.PropertyDescriptor
import descriptors.Types
import descriptors.Visibility
import expo.modules.location.records.LocationProviderStatus
import field.FieldAnnotation
import record.RecordAnnotation

/** Plain accessor over LocationProviderStatus. */
class LocationProviderStatusBinding : PropertyAccessor {
    /**
     * Every branch casts the target first, so a null or wrongly typed target fails before any
     * field is read. For example, getField(3, status) yields status.locationServicesEnabled, and
     * index 5 throws IndexOutOfBoundsException with message "5".
     */
    override fun getField(index: Int, target: Any?): Any? = when (index) {
        0 -> (target as LocationProviderStatus).backgroundModeEnabled
        1 -> (target as LocationProviderStatus).gpsAvailable
        2 -> (target as LocationProviderStatus).networkAvailable
        3 -> (target as LocationProviderStatus).locationServicesEnabled
        4 -> (target as LocationProviderStatus).passiveAvailable
        else -> throw IndexOutOfBoundsException(index.toString())
    }

    /**
     * Each branch casts the incoming value to the field's Kotlin type, so a value of another type
     * throws ClassCastException and leaves the target unchanged. Null is accepted everywhere
     * except index 3, whose cast is to non-null Boolean.
     */
    override fun setField(target: Any, index: Int, value: Any?) {
        when (index) {
            0 -> (target as LocationProviderStatus).backgroundModeEnabled = value as Boolean?
            1 -> (target as LocationProviderStatus).gpsAvailable = value as Boolean?
            2 -> (target as LocationProviderStatus).networkAvailable = value as Boolean?
            3 -> (target as LocationProviderStatus).locationServicesEnabled = value as Boolean
            4 -> (target as LocationProviderStatus).passiveAvailable = value as Boolean?
            else -> throw IndexOutOfBoundsException(index.toString())
        }
    }

    /**
     * The companion builds this once, when it is first initialized. A single
     * LocationProviderStatusBinding instance serves as the accessor for all five property
     * descriptors, and each descriptor's index argument is the branch number the accessor
     * dispatches on.
     */
    companion object {
        /** Descriptor of [LocationProviderStatus]; property indices match the accessor above. */
        @JvmField
        val providerStatusDescriptor: ClassDescriptor = LocationProviderStatusBinding().let { accessor ->
            ClassDescriptor(
                LocationProviderStatus::class.java,
                arrayOf(AnnotationRef(RecordAnnotation::class.java, false)),
                arrayOf(
                    PropertyDescriptor(
                        "backgroundModeEnabled",
                        Visibility.PUBLIC,
                        arrayOf(AnnotationRef(FieldAnnotation::class.java, false)),
                        Types.NULLABLE_BOOLEAN,
                        0,
                        accessor,
                    ),
                    PropertyDescriptor(
                        "gpsAvailable",
                        Visibility.PUBLIC,
                        arrayOf(AnnotationRef(FieldAnnotation::class.java, false)),
                        Types.NULLABLE_BOOLEAN,
                        1,
                        accessor,
                    ),
                    PropertyDescriptor(
                        "networkAvailable",
                        Visibility.PUBLIC,
                        arrayOf(AnnotationRef(FieldAnnotation::class.java, false)),
                        Types.NULLABLE_BOOLEAN,
                        2,
                        accessor,
                    ),
                    PropertyDescriptor(
                        "locationServicesEnabled",
                        Visibility.PUBLIC,
                        arrayOf(AnnotationRef(FieldAnnotation::class.java, false)),
                        Types.BOOLEAN,
                        3,
                        accessor,
                    ),
                    PropertyDescriptor(
                        "passiveAvailable",
                        Visibility.PUBLIC,
                        arrayOf(AnnotationRef(FieldAnnotation::class.java, false)),
                        Types.NULLABLE_BOOLEAN,
                        4,
                        accessor,
                    ),
                ),
                Defaults.META,
            )
        }
    }
}
