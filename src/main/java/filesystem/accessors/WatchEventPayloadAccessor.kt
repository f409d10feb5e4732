/*
 * Gives generic code indexed read and write access to the six fields of WatchEventPayload. The
 * descriptor numbers them 0 to 5 and types them, and both methods cast the target to
 * WatchEventPayload and branch on that number. The event type, path, directory flag and native
 * flags are non-null, while newPath and newPathIsDirectory are nullable. The type field is
 * described with Types.of on WatchEventType and is stored and returned as the enum object itself.
 */
package filesystem.accessors

import descriptors.ClassDescriptor
import descriptors.ClassRef
import descriptors.PropertyAccessor
import descriptors.PropertyDescriptor
import descriptors.Types
import descriptors.Visibility
import expo.modules.filesystem.WatchEventPayload
import expo.modules.filesystem.WatchEventType
import field.FieldAnnotation
import meta.Meta
import record.RecordAnnotation

object WatchEventPayloadAccessor : PropertyAccessor {
    /**
     * Field numbers 0 to 5 are the indexes that both methods dispatch on. The setter and getter
     * branches must keep the same order as these entries.
     */
    @JvmField
    val definition =
        ClassDescriptor(
            WatchEventPayload::class.java,
            arrayOf(
                ClassRef(RecordAnnotation::class.java, false)
            ),
            arrayOf(
                PropertyDescriptor(
                    "type",
                    Visibility.PUBLIC,
                    arrayOf(ClassRef(FieldAnnotation::class.java, false)),
                    Types.of(
                        WatchEventType::class.java,
                        false,
                        null
                    ),
                    0,
                    this
                ),
                PropertyDescriptor(
                    "path",
                    Visibility.PUBLIC,
                    arrayOf(ClassRef(FieldAnnotation::class.java, false)),
                    Types.STRING,
                    1,
                    this
                ),
                PropertyDescriptor(
                    "isDirectory",
                    Visibility.PUBLIC,
                    arrayOf(ClassRef(FieldAnnotation::class.java, false)),
                    Types.BOOLEAN,
                    2,
                    this
                ),
                PropertyDescriptor(
                    "nativeEventFlags",
                    Visibility.PUBLIC,
                    arrayOf(ClassRef(FieldAnnotation::class.java, false)),
                    Types.INT,
                    3,
                    this
                ),
                PropertyDescriptor(
                    "newPath",
                    Visibility.PUBLIC,
                    arrayOf(ClassRef(FieldAnnotation::class.java, false)),
                    Types.NULLABLE_STRING,
                    4,
                    this
                ),
                PropertyDescriptor(
                    "newPathIsDirectory",
                    Visibility.PUBLIC,
                    arrayOf(ClassRef(FieldAnnotation::class.java, false)),
                    Types.NULLABLE_BOOLEAN,
                    5,
                    this
                )
            ),
            arrayOf(
                Meta(),
                Meta(),
                Meta(),
                Meta(),
                Meta(),
                Meta(),
                Meta(),
                Meta(),
                Meta(),
                Meta()
            )
        )

    /**
     * Parameters come as target, index, value, the reverse order of the first two in getProperty.
     */
    override fun setProperty(
        target: Any,
        index: Int,
        value: Any?
    ) {
        when (index) {
            // The value must already be a WatchEventType constant, because a String naming the
            // event throws ClassCastException here.
            0 -> (target as WatchEventPayload).type = value as WatchEventType
            // path is typed Types.STRING, not nullable, so a null value throws on this cast.
            1 -> (target as WatchEventPayload).path = value as String
            2 -> (target as WatchEventPayload).isDirectory = value as Boolean
            // The cast needs a boxed Integer, so a Long carrying the same number, such as 2L,
            // throws ClassCastException.
            3 -> (target as WatchEventPayload).nativeEventFlags = value as Int
            // newPath and newPathIsDirectory are the only entries typed as nullable, and their
            // casts accept null.
            4 -> (target as WatchEventPayload).newPath = value as String?
            5 -> (target as WatchEventPayload).newPathIsDirectory = value as Boolean?
            else -> throw IndexOutOfBoundsException(index.toString())
        }
    }

    /**
     * Written as an expression body, so the when result is returned directly and an unknown index
     * such as 7 throws IndexOutOfBoundsException with message "7".
     */
    override fun getProperty(
        index: Int,
        target: Any?
    ): Any? =
        when (index) {
            // Returns the enum constant as stored, with no conversion to a String.
            0 -> (target as WatchEventPayload).type
            1 -> (target as WatchEventPayload).path
            2 -> (target as WatchEventPayload).isDirectory
            3 -> (target as WatchEventPayload).nativeEventFlags
            // newPath and newPathIsDirectory may return null, so callers must check before using
            // them.
            4 -> (target as WatchEventPayload).newPath
            5 -> (target as WatchEventPayload).newPathIsDirectory
            else -> throw IndexOutOfBoundsException(index.toString())
        }
}
