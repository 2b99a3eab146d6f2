/*
 * Keeps one PlaybackPreferences value as a JSON string under a single key in a private preferences
 * file. load gives the defaults (hardware acceleration on, audio tunneling off) when nothing is
 * stored or the stored string fails to decode, and save replaces the stored value.
 */
package com.normemex.shared.repository

import android.content.Context
import kotlinx.serialization.Serializable
import kotlinx.serialization.encodeToString
import kotlinx.serialization.json.Json

/** The hardware playback settings that the crash screen's reset restores. */
@Serializable
data class PlaybackPreferences(
    val hardwareAcceleration: Boolean = true,
    val audioTunneling: Boolean = false,
)

class PlaybackPreferencesRepository(context: Context) {
    private val prefs = context.getSharedPreferences("playback_preferences", Context.MODE_PRIVATE)

    fun load(): PlaybackPreferences =
        prefs.getString(KEY, null)?.let { runCatching { Json.decodeFromString<PlaybackPreferences>(it) }.getOrNull() }
            ?: PlaybackPreferences()

    fun save(preferences: PlaybackPreferences) {
        // commit writes synchronously, so a repository built right afterwards reads the new value.
        prefs.edit().putString(KEY, Json.encodeToString(preferences)).commit()
    }

    private companion object {
        const val KEY = "playback_preferences"
    }
}
