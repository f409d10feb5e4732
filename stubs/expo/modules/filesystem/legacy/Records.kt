// Stand-in (Expo FileSystem, legacy API): the legacy option records, with the properties their accessors read and write.
package expo.modules.filesystem.legacy

enum class EncodingType { UTF8, BASE64 }

enum class SessionType { BACKGROUND, FOREGROUND }

class DeletingOptions(var idempotent: Boolean = false)

class DownloadOptionsLegacy(
    var md5: Boolean = false,
    var cache: Boolean? = null,
    var headers: Map<String, String>? = null,
    var sessionType: SessionType = SessionType.BACKGROUND,
)

class WritingOptions(var encoding: EncodingType = EncodingType.UTF8, var append: Boolean = false)
