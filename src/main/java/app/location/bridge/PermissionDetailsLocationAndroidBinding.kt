/*
 * Exposes the single accuracy string of PermissionDetailsLocationAndroid at index 0 through an
 * accessor and a one-entry class descriptor.
 */
package app.location.bridge

import descriptors.AnnotationRef
import descriptors.ClassDescriptor
import descriptors.Defaults
import descriptors.PropertyAccessor
import descriptors.PropertyDescriptor
import descriptors.Types
import descriptors.Visibility
import expo.modules.location.records.PermissionDetailsLocationAndroid
import field.FieldAnnotation
import record.RecordAnnotation

/** Plain accessor for the [PermissionDetailsLocationAndroid] record. */
class PermissionDetailsLocationAndroidBinding : PropertyAccessor {
    /**
     * The return type is non-null Any, so accuracy always yields a value. Any index other than 0,
     * such as 1, throws IndexOutOfBoundsException with message "1".
     */
    override fun getField(index: Int, target: Any?): Any = when (index) {
        0 -> (target as PermissionDetailsLocationAndroid).accuracy
        else -> throw IndexOutOfBoundsException(index.toString())
    }

    /**
     * The cast is to non-null String, matching Types.STRING in the descriptor, so null or a
     * non-string value throws rather than being stored.
     */
    override fun setField(target: Any, index: Int, value: Any?) {
        when (index) {
            0 -> (target as PermissionDetailsLocationAndroid).accuracy = value as String
            else -> throw IndexOutOfBoundsException(index.toString())
        }
    }

    companion object {
        /**
         * One accessor instance is created for the descriptor's only property.
         */
        @JvmField
        val permissionDetailsDescriptor: ClassDescriptor = PermissionDetailsLocationAndroidBinding().let { accessor ->
            ClassDescriptor(
                PermissionDetailsLocationAndroid::class.java,
                arrayOf(AnnotationRef(RecordAnnotation::class.java, false)),
                arrayOf(
                    PropertyDescriptor(
                        "accuracy",
                        Visibility.PUBLIC,
                        arrayOf(AnnotationRef(FieldAnnotation::class.java, false)),
                        Types.STRING,
                        0,
                        accessor,
                    ),
                ),
                Defaults.META,
            )
        }
    }
}
