// Stand-in (Expo FileSystem): the file-system records, with the properties their accessors read and write.
package expo.modules.filesystem

enum class EncodingType { UTF8, BASE64 }

enum class WatchEventType { CREATED, MODIFIED, DELETED, RENAMED }

class DownloadOptions(var headers: Map<String, String> = emptyMap(), var idempotent: Boolean = false)

class DownloadTaskOptions(var headers: Map<String, String>? = null)

class FileInfo(
    var exists: Boolean = false,
    var uri: String? = null,
    var md5: String? = null,
    var size: Long? = null,
    var modificationTime: Long? = null,
    var creationTime: Long? = null,
)

class WatchEventPayload(
    var type: WatchEventType = WatchEventType.MODIFIED,
    var path: String = "",
    var isDirectory: Boolean = false,
    var nativeEventFlags: Int = 0,
    var newPath: String? = null,
    var newPathIsDirectory: Boolean? = null,
)

class WatchOptions(var debounce: Long = 0, var events: List<String>? = null)

class WriteOptions(var encoding: EncodingType = EncodingType.UTF8, var append: Boolean = false)
