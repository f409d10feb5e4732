package com.dalrilix.planner.shizuku

import android.os.Environment
import android.util.Base64
import app.dji.mission.DjiMissionService
import org.json.JSONArray
import org.json.JSONObject
import java.io.File
import java.util.UUID

/**
 * The Shizuku user service (also run by the root helper) on DJI Fly's waypoint folder, where each
 * mission is waypoint/<id>/<id>.kmz and the id is a UUID. An install keeps the replaced KMZ beside
 * it as <id>.kmz.<time>.bak until clearBackups.
 */
class DjiMissionUserService : DjiMissionService.Stub() {
    private val waypoint get() = File(Environment.getExternalStorageDirectory(), "Android/data/dji.go.v5/files/waypoint")

    /** A JSON array of {id, size, modified}, one per mission folder holding its KMZ. */
    override fun listMissions(): String = JSONArray().apply {
        waypoint.listFiles().orEmpty().sortedBy { it.name }.forEach { folder ->
            val kmz = File(folder, "${folder.name}.kmz")
            if (ID.matches(folder.name) && kmz.isFile) put(JSONObject().put("id", folder.name).put("size", kmz.length()).put("modified", kmz.lastModified()))
        }
    }.toString()

    override fun readMission(missionId: String): String = Base64.encodeToString(kmz(missionId).readBytes(), Base64.NO_WRAP)

    /** Writes a new mission folder with the KMZ and its metadata (<id>.json) and returns the id. */
    override fun createMission(kmzBase64: String, metadataJson: String): String {
        val bytes = decode(kmzBase64)
        val id = UUID.randomUUID().toString().uppercase()
        val folder = File(waypoint, id).apply { mkdirs() }
        File(folder, "$id.json").writeText(metadataJson)
        File(folder, "$id.kmz").writeBytes(bytes)
        return id
    }

    /** Returns the backup's path. The original is touched only after its backup is verified. */
    override fun installMission(missionId: String, kmzBase64: String): String {
        val bytes = decode(kmzBase64)
        val target = kmz(missionId)
        val original = target.readBytes()
        val backup = File(target.parentFile, "${target.name}.${System.currentTimeMillis()}.bak")
        backup.writeBytes(original)
        require(backup.readBytes().contentEquals(original)) { "Could not verify backup; mission unchanged." }
        target.writeBytes(bytes)
        require(target.readBytes().contentEquals(bytes)) { "Could not verify the installed mission. Backup: ${backup.absolutePath}" }
        return backup.absolutePath
    }

    /** Deletes the install backups and returns how many were deleted. */
    override fun clearBackups(): Int = waypoint.listFiles().orEmpty().sumOf { folder -> folder.listFiles().orEmpty().count { it.name.endsWith(".bak") && it.delete() } }

    private fun kmz(missionId: String): File {
        require(ID.matches(missionId)) { "Invalid DJI mission id." }
        return File(waypoint, "$missionId/$missionId.kmz").also { require(it.isFile) { "DJI mission not found: $missionId" } }
    }

    // A KMZ is a ZIP file, so it must start with "PK"; the cap matches the controller export.
    private fun decode(kmzBase64: String) = Base64.decode(kmzBase64, Base64.DEFAULT).also { bytes ->
        require(bytes.size in 4..32_000_000 && bytes[0] == 'P'.code.toByte() && bytes[1] == 'K'.code.toByte()) { "Invalid KMZ export." }
    }

    private companion object {
        val ID = Regex("[0-9A-Fa-f]{8}(-[0-9A-Fa-f]{4}){3}-[0-9A-Fa-f]{12}")
    }
}
