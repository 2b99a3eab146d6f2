/*
 * Talks to a Subsonic server by building signed REST URLs and reading the JSON envelope each
 * answer comes in. call fetches on the IO dispatcher and throws an IOException unless the status
 * is "ok". The public methods pick their fields out of the answer, and song turns each song object
 * into a Song whose streamUrl is itself a signed url. url gives every request a fresh salt and
 * token.
 */
package com.normemex.shared.repository

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.intOrNull
import kotlinx.serialization.json.jsonArray
import kotlinx.serialization.json.jsonObject
import kotlinx.serialization.json.jsonPrimitive
import java.io.IOException
import java.net.URL
import java.net.URLEncoder
import java.security.MessageDigest
import java.util.UUID

data class Album(val id: String, val name: String, val artist: String?)

/** A track of the music server; [streamUrl] plays it. */
data class Song(
    val id: String,
    val title: String,
    val artist: String?,
    val album: String?,
    val suffix: String?,
    val bitRate: Int?,
    val starred: Boolean,
    val streamUrl: String,
)

/** A client of the Subsonic API that the user's music server (Navidrome) speaks. */
class NavidromeRepository(private val serverUrl: String, private val user: String, private val password: String) {

    /**
     * A missing albumList2 throws a NullPointerException, while a missing album array gives an
     * empty list.
     */
    suspend fun getNewestAlbums(size: Int = 10): List<Album> =
        call("getAlbumList2", "type" to "newest", "size" to size.toString())["albumList2"]!!.jsonObject["album"]
            ?.jsonArray.orEmpty().map { album ->
                val json = album.jsonObject
                // An album without an id throws; a missing name becomes "".
                Album(json.string("id")!!, json.string("name").orEmpty(), json.string("artist"))
            }

    /**
     * A missing album object throws; an album with no song array gives an empty list.
     */
    suspend fun getAlbumSongs(albumId: String): List<Song> =
        call("getAlbum", "id" to albumId)["album"]!!.jsonObject["song"]?.jsonArray.orEmpty().map { song(it.jsonObject) }

    suspend fun getSong(id: String): Song = song(call("getSong", "id" to id)["song"]!!.jsonObject)

    suspend fun star(id: String) {
        call("star", "id" to id)
    }

    suspend fun unstar(id: String) {
        call("unstar", "id" to id)
    }

    /**
     * Builds the url without any network call, with the token in its query; each call gets a new
     * salt, so two urls for one song differ.
     */
    fun streamUrl(id: String): String = url("stream", listOf("id" to id))

    private fun song(json: JsonObject) = Song(
        id = json.string("id")!!,
        title = json.string("title").orEmpty(),
        artist = json.string("artist"),
        album = json.string("album"),
        suffix = json.string("suffix"),
        bitRate = json["bitRate"]?.jsonPrimitive?.intOrNull,
        starred = json.containsKey("starred"),
        streamUrl = streamUrl(json.string("id")!!),
    )

    /**
     * Reads a primitive's content; a non-primitive value makes jsonPrimitive throw.
     */
    private fun JsonObject.string(key: String) = this[key]?.jsonPrimitive?.content

    /** Token authentication: t = md5(password + salt), with a new salt per request. */
    private fun url(method: String, params: List<Pair<String, String>>): String {
        // Eight characters of a random UUID serve as the salt.
        val salt = UUID.randomUUID().toString().take(8)
        // The token is the MD5 of password plus salt, written as lowercase hex.
        val token = MessageDigest.getInstance("MD5").digest((password + salt).toByteArray()).joinToString("") { "%02x".format(it) }
        // Values are URL-encoded, keys are not; the method's own params follow the auth fields.
        val query = (listOf("u" to user, "t" to token, "s" to salt, "v" to "1.16.1", "c" to "TheAura", "f" to "json") + params)
            .joinToString("&") { (k, v) -> k + "=" + URLEncoder.encode(v, "UTF-8") }
        return serverUrl.trimEnd('/') + "/rest/" + method + ".view?" + query
    }

    private suspend fun call(method: String, vararg params: Pair<String, String>): JsonObject = withContext(Dispatchers.IO) {
        val answer = URL(url(method, params.toList())).readText()
        // getValue throws when the envelope key is missing.
        val response = Json.parseToJsonElement(answer).jsonObject.getValue("subsonic-response").jsonObject
        if (response.string("status") != "ok") {
            // With no error message this reads "... failed: null".
            throw IOException("$method failed: " + response["error"]?.jsonObject?.string("message"))
        }
        response
    }
}
