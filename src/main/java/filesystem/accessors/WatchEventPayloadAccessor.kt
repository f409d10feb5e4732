package filesystem.accessors

import expo.modules.filesystem.WatchEventPayload
import expo.modules.filesystem.WatchEventType

object WatchEventPayloadAccessor : M5.j_2 {
    /**
     * Field numbers 0 to 5 are the indexes that a and b dispatch on. The setter and getter
     * branches must keep the same order as these entries.
     */
    @JvmField
    val definition =
        M5.g_2(
            WatchEventPayload::class.java,
            arrayOf(
                M5.e(t5.J_2::class.java, false)
            ),
            arrayOf(
                M5.i_2(
                    "type",
                    M5.r_2.PUBLIC,
                    arrayOf(M5.e(m5.a_2::class.java, false)),
                    M5.q_2.a(
                        WatchEventType::class.java,
                        false,
                        null
                    ),
                    0,
                    this
                ),
                M5.i_2(
                    "path",
                    M5.r_2.PUBLIC,
                    arrayOf(M5.e(m5.a_2::class.java, false)),
                    M5.q_2.i,
                    1,
                    this
                ),
                M5.i_2(
                    "isDirectory",
                    M5.r_2.PUBLIC,
                    arrayOf(M5.e(m5.a_2::class.java, false)),
                    M5.q_2.k,
                    2,
                    this
                ),
                M5.i_2(
                    "nativeEventFlags",
                    M5.r_2.PUBLIC,
                    arrayOf(M5.e(m5.a_2::class.java, false)),
                    M5.q_2.a,
                    3,
                    this
                ),
                M5.i_2(
                    "newPath",
                    M5.r_2.PUBLIC,
                    arrayOf(M5.e(m5.a_2::class.java, false)),
                    M5.q_2.j,
                    4,
                    this
                ),
                M5.i_2(
                    "newPathIsDirectory",
                    M5.r_2.PUBLIC,
                    arrayOf(M5.e(m5.a_2::class.java, false)),
                    M5.q_2.l,
                    5,
                    this
                )
            ),
            arrayOf(
                o1.l_2(),
                o1.l_2(),
                o1.l_2(),
                o1.l_2(),
                o1.l_2(),
                o1.l_2(),
                o1.l_2(),
                o1.l_2(),
                o1.l_2(),
                o1.l_2()
            )
        )

    override fun a(
        target: Any,
        index: Int,
        value: Any?
    ) {
        when (index) {
            // Casts to non-null types (type, path, isDirectory, nativeEventFlags) throw when value
            // is null.
            0 -> (target as WatchEventPayload).type = value as WatchEventType
            1 -> (target as WatchEventPayload).path = value as String
            2 -> (target as WatchEventPayload).isDirectory = value as Boolean
            // The cast needs a boxed Int; a Long or Double holding the same number fails with
            // ClassCastException.
            3 -> (target as WatchEventPayload).nativeEventFlags = value as Int
            // newPath and newPathIsDirectory accept null, matching their nullable setters, unlike
            // fields 0 to 3.
            4 -> (target as WatchEventPayload).newPath = value as String?
            5 -> (target as WatchEventPayload).newPathIsDirectory = value as Boolean?
            else -> throw IndexOutOfBoundsException(index.toString())
        }
    }

    /**
     * target is typed nullable but is cast at once, so a null target throws for every valid index.
     */
    override fun b(
        index: Int,
        target: Any?
    ): Any? =
        when (index) {
            0 -> (target as WatchEventPayload).type
            1 -> (target as WatchEventPayload).path
            2 -> (target as WatchEventPayload).isDirectory
            3 -> (target as WatchEventPayload).nativeEventFlags
            4 -> (target as WatchEventPayload).newPath
            5 -> (target as WatchEventPayload).newPathIsDirectory
            else -> throw IndexOutOfBoundsException(index.toString())
        }
}
