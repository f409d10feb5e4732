package com.dalrilix.planner.shizuku

import app.dji.mission.DjiMissionService

class DjiMissionUserService : DjiMissionService.Stub() {
    override fun listMissions(): String = TODO()
    override fun readMission(missionId: String): String = TODO()
    override fun createMission(kmzBase64: String, metadataJson: String): String = TODO()
    override fun installMission(missionId: String, kmzBase64: String): String = TODO()
    override fun clearBackups(): Int = TODO()
}
