/*
 * Runs as a root entry point that reads one JSON request line from standard input, passes its
 * "method" to DjiMissionUserService and prints one prefixed JSON line. Success puts the service
 * result under "result" with ok true, while any thrown error becomes ok false with its message.
 */
package com.dalrilix.planner.shizuku

import android.os.Looper
import android.os.Process
import org.json.JSONObject
import java.io.BufferedReader
import java.io.InputStreamReader

object DjiMissionRootRunner {
    @JvmStatic
    fun main(args: Array<String>) {
        val response = try {
            runRequest()
        } catch (error: Throwable) {
            JSONObject()
                .put("ok", false)
                .put("error", error.message ?: "DJI root operation failed")
        }
        println("HAXX0_RESULT:$response")
        System.out.flush()
        // Exit status is 0 only when ok is true, so the error path always exits with 1.
        System.exit(if (response.optBoolean("ok")) 0 else 1)
    }

    private fun runRequest(): JSONObject {
        if (Process.myUid() != 0) throw IllegalStateException("DJI root helper requires root access")
        // The main looper is prepared only when none exists, because preparing it twice throws.
        if (Looper.getMainLooper() == null) Looper.prepareMainLooper()

        val input = BufferedReader(InputStreamReader(System.`in`, Charsets.UTF_8))
        val raw = input.use { reader ->
            val builder = StringBuilder()
            while (true) {
                val next = reader.read()
                // Only the first line is read, and empty input gives a string that JSONObject
                // rejects.
                if (next == -1 || next == '\n'.code) break
                // The size check runs before each append, so at most 2,000,000 characters are
                // read.
                if (builder.length >= 2_000_000) {
                    throw IllegalArgumentException("DJI request is too large")
                }
                builder.append(next.toChar())
            }
            builder.toString()
        }
        val request = JSONObject(raw)
        val service = DjiMissionUserService()
        // A missing key makes getString throw, which main reports as ok false.
        val result = when (request.getString("method")) {
            "list" -> service.listMissions()
            "clearBackups" -> service.clearBackups()
            "read" -> service.readMission(request.getString("missionId"))
            "install" -> service.installMission(
                request.getString("missionId"),
                request.getString("kmz"),
            )
            "create" -> service.createMission(
                request.getString("kmz"),
                request.getString("metadata"),
            )
            else -> throw IllegalStateException("Unknown DJI operation")
        }
        return JSONObject().put("ok", true).put("result", result)
    }
}
