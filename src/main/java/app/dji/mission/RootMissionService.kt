package app.dji.mission

import android.content.Context

class RootMissionService(private val context: Context) : DjiMissionService.Stub() {
    override fun listMissions(): String = TODO()
    override fun readMission(missionId: String): String = TODO()
    override fun createMission(kmzBase64: String, metadataJson: String): String = TODO()
    override fun installMission(missionId: String, kmzBase64: String): String = TODO()
    override fun clearBackups(): Int = TODO()
}
