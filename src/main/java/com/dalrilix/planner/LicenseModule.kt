package com.dalrilix.planner

import app.planner.util.MissionValidator
import com.facebook.react.bridge.Promise
import com.facebook.react.bridge.ReactApplicationContext
import com.facebook.react.bridge.ReactContextBaseJavaModule

class LicenseModule(private val context: ReactApplicationContext) : ReactContextBaseJavaModule(context) {
    override fun getName() = "License"

    companion object {
        /** Elapsed-realtime deadline of the verified lease; 0 means no licence. */
        @JvmField @Volatile var permitUntilElapsed = 0L
        @JvmField @Volatile var activeFeatures: Set<String> = emptySet()

        @JvmStatic
        fun validateMissionPermissions(promise: Promise, feature: String, base64Mission: String): Boolean =
            MissionValidator.validateMissionPermissions(promise, feature, base64Mission)
    }
}
