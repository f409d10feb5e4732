/*
 * Serves the mission calls without touching the files in this process: each call starts a helper
 * process through ShizukuClient. call sends the helper one JSON line naming the method and its
 * arguments. It then takes the helper's last result-marked output line, and raises an error when
 * that line is missing or its ok flag is false. The five overrides only pick the method name and
 * pull the result field out of the response.
 */
package app.dji.mission

import android.content.Context
import com.dalrilix.planner.shizuku.DjiMissionRootRunner
import org.json.JSONObject
import shizuku.ShizukuClient

/**
 * The mission calls for root Shizuku. Each call starts DjiMissionRootRunner as a root process,
 * writes one JSON request line and reads the HAXX0_RESULT line it prints.
 */
class RootMissionService(private val context: Context) : DjiMissionService.Stub() {
    override fun listMissions(): String = call("list").getString("result")
    override fun readMission(missionId: String): String = call("read", missionId).getString("result")
    override fun createMission(kmzBase64: String, metadataJson: String): String = call("create", kmz = kmzBase64, metadata = metadataJson).getString("result")
    override fun installMission(missionId: String, kmzBase64: String): String = call("install", missionId, kmzBase64).getString("result")
    override fun clearBackups(): Int = call("clearBackups").getInt("result")

    private fun call(method: String, missionId: String? = null, kmz: String? = null, metadata: String? = null): JSONObject {
        // app_process loads the helper's main class from this app's own APK, located through
        // sourceDir.
        val process = ShizukuClient.newProcess(arrayOf("app_process", "-Djava.class.path=${context.applicationInfo.sourceDir}", "/system/bin", DjiMissionRootRunner::class.java.name), null, null)
        // Closing the writer through use ends the helper's input right after the single request
        // line.
        process.outputStream.bufferedWriter().use { it.write("${JSONObject().put("method", method).put("missionId", missionId).put("kmz", kmz).put("metadata", metadata)}\n") }
        // Other output lines are ignored, and only the last prefixed line counts. The output is
        // read to its end before waitFor, so the helper never waits on an unread pipe.
        val line = process.inputStream.bufferedReader().useLines { lines -> lines.lastOrNull { it.startsWith("HAXX0_RESULT:") } }
        process.waitFor()
        val response = JSONObject(line?.removePrefix("HAXX0_RESULT:") ?: error("DJI root helper returned no result."))
        if (!response.optBoolean("ok")) error(response.optString("error", "DJI root operation failed"))
        return response
    }
}
