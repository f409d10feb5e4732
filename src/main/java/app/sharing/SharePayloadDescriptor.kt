/*
 * Describes the three public properties of SharePayload (value, shareType and mimeType) as a
 * ClassDescriptor, with index-based access through this object, which each PropertyDescriptor
 * names as its accessor. Slots 0, 1 and 2 in the descriptor are the same numbers that setProperty
 * and getProperty switch on.
 */
package app.sharing

import descriptors.ClassDescriptor
import descriptors.ClassRef
import descriptors.PropertyAccessor
import descriptors.PropertyDescriptor
import descriptors.Types
import descriptors.Visibility
import meta.PropertyMeta
import field.FieldAnnotation
import exposure.Exposed
import expo.modules.sharing.SharePayload
import expo.modules.sharing.ShareType

/** Property descriptors and index-based accessors for [SharePayload]. */
object SharePayloadDescriptor : PropertyAccessor {
    val descriptor = ClassDescriptor(
        SharePayload::class.java,
        arrayOf(ClassRef(Exposed::class.java, false)),
        arrayOf(
            PropertyDescriptor("value", Visibility.PUBLIC, arrayOf(ClassRef(FieldAnnotation::class.java, false)), Types.string, 0, this),
            PropertyDescriptor("shareType", Visibility.PUBLIC, arrayOf(ClassRef(FieldAnnotation::class.java, false)), Types.of(ShareType::class.java, false, null), 1, this),
            PropertyDescriptor("mimeType", Visibility.PUBLIC, arrayOf(ClassRef(FieldAnnotation::class.java, false)), Types.string, 2, this),
        ),
        Array(7) { PropertyMeta() },
    )

    /**
     * Every slot takes a non-null value, so null or a value of another type fails the cast. Any
     * index other than 0, 1 or 2 throws IndexOutOfBoundsException.
     */
    override fun setProperty(target: Any?, index: Int, value: Any?) {
        when (index) {
            0 -> (target as SharePayload).value = value as String
            1 -> (target as SharePayload).shareType = value as ShareType
            2 -> (target as SharePayload).mimeType = value as String
            else -> throw IndexOutOfBoundsException(index.toString())
        }
    }

    /**
     * Uses the same slots as setProperty. For example, index 1 returns shareType.
     */
    override fun getProperty(index: Int, target: Any?): Any? =
        when (index) {
            0 -> (target as SharePayload).value
            1 -> (target as SharePayload).shareType
            2 -> (target as SharePayload).mimeType
            else -> throw IndexOutOfBoundsException(index.toString())
        }
}
