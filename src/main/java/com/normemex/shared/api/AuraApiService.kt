/*
 * Sends crash reports to the app's backend as a JSON POST over HttpURLConnection on the IO
 * dispatcher. It returns the "url" field of the JSON reply. Any non-2xx status, network error or
 * reply without that field reaches the caller as an exception.
 */
package com.normemex.shared.api

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.buildJsonObject
import kotlinx.serialization.json.jsonObject
import kotlinx.serialization.json.jsonPrimitive
import kotlinx.serialization.json.put
import java.io.IOException
import java.net.HttpURLConnection
import java.net.URL

/** The app's own backend; [baseUrl] is a setting (ServerSettings). */
class AuraApiService(private val baseUrl: String) {

    /** Sends a crash report and returns the link of the report it opened. */
    suspend fun reportCrash(summary: String, logs: String): String = withContext(Dispatchers.IO) {
        val body = buildJsonObject {
            put("summary", summary)
            put("logs", logs)
        }.toString()
        val connection = URL(baseUrl.trimEnd('/') + "/api/crash-reports").openConnection() as HttpURLConnection
        try {
            connection.requestMethod = "POST"
            connection.doOutput = true
            // Ten seconds each for connecting and for reading the reply.
            connection.connectTimeout = 10_000
            connection.readTimeout = 10_000
            connection.setRequestProperty("Content-Type", "application/json; charset=utf-8")
            // Kotlin's toByteArray encodes as UTF-8, which matches the charset in the header.
            connection.outputStream.use { it.write(body.toByteArray()) }
            if (connection.responseCode !in 200..299) throw IOException("crash report refused: HTTP ${connection.responseCode}")
            val answer = connection.inputStream.bufferedReader().use { it.readText() }
            // getValue throws when the reply has no "url" key, and a reply that is not a JSON
            // object throws as well.
            Json.parseToJsonElement(answer).jsonObject.getValue("url").jsonPrimitive.content
        } finally {
            // Runs on success and on every failure above.
            connection.disconnect()
        }
    }
}
