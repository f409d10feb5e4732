/*
 * Describes the eight public properties of ResolvedSharePayload as a ClassDescriptor and lets
 * callers read and write them by numeric slot rather than by name. Each PropertyDescriptor carries
 * its name, type and slot number, and passes this object as its accessor, so a caller holding a
 * descriptor reaches the field through setProperty or getProperty with that slot. The slots 0 to 7
 * must match the when branches in both methods; reordering one side alone would read or write the
 * wrong field.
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
import expo.modules.sharing.ContentType
import expo.modules.sharing.ResolvedSharePayload
import expo.modules.sharing.ShareType

/** Property descriptors and index-based accessors for [ResolvedSharePayload]. */
object ResolvedSharePayloadDescriptor : PropertyAccessor {
    /**
     * The nullable types here are for contentUri, contentType, contentSize, contentMimeType and
     * originalName, and they line up with the nullable casts in setProperty. The types for value,
     * shareType and mimeType are non-null.
     */
    val descriptor = ClassDescriptor(
        ResolvedSharePayload::class.java,
        arrayOf(ClassRef(Exposed::class.java, false)),
        arrayOf(
            PropertyDescriptor("value", Visibility.PUBLIC, arrayOf(ClassRef(FieldAnnotation::class.java, false)), Types.string, 0, this),
            PropertyDescriptor("shareType", Visibility.PUBLIC, arrayOf(ClassRef(FieldAnnotation::class.java, false)), Types.of(ShareType::class.java, false, null), 1, this),
            PropertyDescriptor("mimeType", Visibility.PUBLIC, arrayOf(ClassRef(FieldAnnotation::class.java, false)), Types.string, 2, this),
            PropertyDescriptor("contentUri", Visibility.PUBLIC, arrayOf(ClassRef(FieldAnnotation::class.java, false)), Types.nullableString, 3, this),
            PropertyDescriptor("contentType", Visibility.PUBLIC, arrayOf(ClassRef(FieldAnnotation::class.java, false)), Types.of(ContentType::class.java, true, null), 4, this),
            PropertyDescriptor("contentSize", Visibility.PUBLIC, arrayOf(ClassRef(FieldAnnotation::class.java, false)), Types.nullableLong, 5, this),
            PropertyDescriptor("contentMimeType", Visibility.PUBLIC, arrayOf(ClassRef(FieldAnnotation::class.java, false)), Types.nullableString, 6, this),
            PropertyDescriptor("originalName", Visibility.PUBLIC, arrayOf(ClassRef(FieldAnnotation::class.java, false)), Types.nullableString, 7, this),
        ),
        Array(12) { PropertyMeta() },
    )

    /**
     * Casts target and value to the types for the chosen slot, so a different object or a value of
     * the wrong type fails the cast. An index outside 0 to 7 throws IndexOutOfBoundsException,
     * with the index as its message.
     */
    override fun setProperty(target: Any?, index: Int, value: Any?) {
        when (index) {
            0 -> (target as ResolvedSharePayload).value = value as String
            1 -> (target as ResolvedSharePayload).shareType = value as ShareType
            2 -> (target as ResolvedSharePayload).mimeType = value as String
            // From slot 3 onward the casts are nullable, so null is accepted and stored in the
            // field.
            3 -> (target as ResolvedSharePayload).contentUri = value as String?
            4 -> (target as ResolvedSharePayload).contentType = value as ContentType?
            5 -> (target as ResolvedSharePayload).contentSize = value as Long?
            6 -> (target as ResolvedSharePayload).contentMimeType = value as String?
            7 -> (target as ResolvedSharePayload).originalName = value as String?
            else -> throw IndexOutOfBoundsException(index.toString())
        }
    }

    /**
     * Uses the same slot numbers as setProperty. For example, index 5 returns contentSize, which
     * may be null.
     */
    override fun getProperty(index: Int, target: Any?): Any? =
        when (index) {
            0 -> (target as ResolvedSharePayload).value
            1 -> (target as ResolvedSharePayload).shareType
            2 -> (target as ResolvedSharePayload).mimeType
            3 -> (target as ResolvedSharePayload).contentUri
            4 -> (target as ResolvedSharePayload).contentType
            5 -> (target as ResolvedSharePayload).contentSize
            6 -> (target as ResolvedSharePayload).contentMimeType
            7 -> (target as ResolvedSharePayload).originalName
            else -> throw IndexOutOfBoundsException(index.toString())
        }
}
