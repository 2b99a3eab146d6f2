/*
 * Decodes hand-written JSON with the default Json instance and compares the result with models
 * built in code. Each assertion pins the serialized key names and shows which properties may be
 * left out. The default configuration also rejects keys that match no property, so every key in
 * these literals must exist on its model.
 */
package com.normemex.app.data

import com.normemex.app.data.api.XRayActor
import com.normemex.app.data.api.XRayResponse
import com.normemex.app.data.repository.FallbackReleaseManifest
import com.normemex.app.data.repository.GitHubRelease
import com.normemex.app.util.DlnaDevice
import com.normemex.app.util.DlnaPositionInfo
import com.normemex.app.util.SynapseMessage
import kotlinx.serialization.SerializationException
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonPrimitive
import kotlinx.serialization.json.buildJsonObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertThrows
import org.junit.Test

class SerializableModelsTest {
    @Test
    fun decodesModelsWithDefaultsAndRejectsMissingRequiredKeys() {
        assertEquals(XRayResponse(listOf(XRayActor("Ann", "Eve"))), Json.decodeFromString<XRayResponse>("""{"actors":[{"name":"Ann","character":"Eve"}]}"""))
        // An empty object decodes, so every XRayResponse property has a default.
        assertEquals(XRayResponse(), Json.decodeFromString<XRayResponse>("{}"))
        // Only three manifest keys and one release key are given, so all other properties of both
        // types must have defaults.
        assertEquals(
            FallbackReleaseManifest(version = "2.0", beastApkUrl = "b.apk", history = listOf(GitHubRelease(tagName = "v1.9"))),
            Json.decodeFromString<FallbackReleaseManifest>("""{"version":"2.0","beastApkUrl":"b.apk","history":[{"tagName":"v1.9"}]}"""),
        )
        assertEquals(DlnaDevice("d1", "TV", "tv.lan", "/ctl"), Json.decodeFromString<DlnaDevice>("""{"id":"d1","name":"TV","ipAddress":"tv.lan","controlUrl":"/ctl"}"""))
        assertEquals(
            DlnaPositionInfo("0:01:00", "0:02:00", 60, 120, 50.0),
            Json.decodeFromString<DlnaPositionInfo>("""{"relTime":"0:01:00","trackDuration":"0:02:00","positionSeconds":60,"durationSeconds":120,"progressPercent":50.0}"""),
        )
        // The payload stays a raw JSON object and is compared by content.
        assertEquals(
            SynapseMessage("join", payload = buildJsonObject { put("at", JsonPrimitive(5)) }),
            Json.decodeFromString<SynapseMessage>("""{"type":"join","payload":{"at":5}}"""),
        )
        // Decoding fails without "character", so that property has no default.
        assertThrows(SerializationException::class.java) { Json.decodeFromString<XRayActor>("""{"name":"Ann"}""") }
        assertThrows(SerializationException::class.java) { Json.decodeFromString<SynapseMessage>("""{"roomId":"r1"}""") }
    }
}
