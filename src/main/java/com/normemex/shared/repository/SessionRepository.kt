/*
 * Keeps the profile list as one JSON array and the current profile as a bare id, both in a private
 * preferences file. Every read decodes the whole list again, so currentProfile resolves the stored
 * id against that list and gives null when no id is stored or no profile has it. Writes go through
 * apply, so later reads in the process see them while the disk write happens in the background.
 */
package com.normemex.shared.repository

import android.content.Context
import kotlinx.serialization.Serializable
import kotlinx.serialization.builtins.ListSerializer
import kotlinx.serialization.json.Json
import java.util.UUID

@Serializable
data class Profile(val id: String, val name: String, val avatar: String? = null)

/** The user's profiles and the current one, kept in the app's preferences across restarts. */
class SessionRepository(context: Context) {
    private val prefs = context.getSharedPreferences("session", Context.MODE_PRIVATE)
    private val serializer = ListSerializer(Profile.serializer())

    fun profiles(): List<Profile> =
        prefs.getString(KEY_PROFILES, null)?.let { Json.decodeFromString(serializer, it) }.orEmpty()

    fun currentProfile(): Profile? = prefs.getString(KEY_CURRENT, null)?.let { id -> profiles().find { it.id == id } }

    /** The new profile becomes the current one. */
    fun createProfile(name: String, avatar: String): Profile {
        // The name is trimmed, and a random UUID id keeps two profiles with the same name apart.
        val profile = Profile(UUID.randomUUID().toString(), name.trim(), avatar)
        // Both keys change in one edit, which appends to the list as it is read at this moment.
        prefs.edit()
            .putString(KEY_PROFILES, Json.encodeToString(serializer, profiles() + profile))
            .putString(KEY_CURRENT, profile.id)
            .apply()
        return profile
    }

    fun selectProfile(id: String) {
        // An id that is not in the list is ignored, and the current profile stays as it was.
        if (profiles().any { it.id == id }) prefs.edit().putString(KEY_CURRENT, id).apply()
    }

    /** Leaves the profiles in place, with none current. */
    fun logout() {
        prefs.edit().remove(KEY_CURRENT).apply()
    }

    private companion object {
        const val KEY_PROFILES = "profiles"
        const val KEY_CURRENT = "current_profile"
    }
}
