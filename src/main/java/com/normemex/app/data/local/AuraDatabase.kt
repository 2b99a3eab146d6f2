/*
 * Keeps downloaded tracks in a single SQLite table. AuraDatabase creates the schema and hands out
 * OfflineMusicDao, which lists, looks up and stores rows and maps each cursor row back to an
 * OfflineTrack. downloaded_at is written on insert and used only to order the list newest first;
 * it is never read back into a track.
 */
package com.normemex.app.data.local

import android.content.ContentValues
import android.content.Context
import android.database.Cursor
import android.database.sqlite.SQLiteDatabase
import android.database.sqlite.SQLiteOpenHelper

/** A downloaded track, playable from [filePath] without the server. */
data class OfflineTrack(
    val id: String,
    val title: String,
    val artist: String?,
    val album: String?,
    val format: String?,
    val bitRate: Int?,
    val filePath: String?,
)

/** The app's own SQLite database. */
class AuraDatabase(context: Context) : SQLiteOpenHelper(context, "aura.db", null, 1) {
    override fun onCreate(db: SQLiteDatabase) {
        db.execSQL(
            "CREATE TABLE offline_tracks (id TEXT PRIMARY KEY, title TEXT NOT NULL, artist TEXT, album TEXT, " +
                "format TEXT, bit_rate INTEGER, file_path TEXT, downloaded_at INTEGER NOT NULL)"
        )
    }

    /**
     * The schema is at version 1, so there is nothing to migrate.
     */
    override fun onUpgrade(db: SQLiteDatabase, oldVersion: Int, newVersion: Int) = Unit

    fun offlineMusicDao() = OfflineMusicDao(this)
}

class OfflineMusicDao(private val database: AuraDatabase) {
    /**
     * This column order fixes the indices that toTrack reads, from 0 for id to 6 for file_path;
     * downloaded_at is left out.
     */
    private val columns = "id, title, artist, album, format, bit_rate, file_path"

    /** Newest downloads first. */
    fun getAllTracks(): List<OfflineTrack> =
        database.readableDatabase.rawQuery("SELECT $columns FROM offline_tracks ORDER BY downloaded_at DESC", null).use { cursor ->
            generateSequence { if (cursor.moveToNext()) cursor.toTrack() else null }.toList()
        }

    fun getTrack(id: String): OfflineTrack? =
        database.readableDatabase.rawQuery("SELECT $columns FROM offline_tracks WHERE id = ?", arrayOf(id)).use { cursor ->
            if (cursor.moveToFirst()) cursor.toTrack() else null
        }

    /**
     * downloadedAt defaults to the current time and is what the newest-first listing sorts on.
     */
    fun insertTrack(track: OfflineTrack, downloadedAt: Long = System.currentTimeMillis()) {
        val values = ContentValues().apply {
            put("id", track.id)
            put("title", track.title)
            put("artist", track.artist)
            put("album", track.album)
            put("format", track.format)
            put("bit_rate", track.bitRate)
            put("file_path", track.filePath)
            put("downloaded_at", downloadedAt)
        }
        // A track with an existing id replaces the old row, downloaded_at included, so downloading
        // it again moves it to the top of the list.
        database.writableDatabase.insertWithOnConflict("offline_tracks", null, values, SQLiteDatabase.CONFLICT_REPLACE)
    }

    /**
     * bit_rate is checked for NULL first because getInt would turn a NULL into 0.
     */
    private fun Cursor.toTrack() = OfflineTrack(
        id = getString(0),
        title = getString(1),
        artist = getString(2),
        album = getString(3),
        format = getString(4),
        bitRate = if (isNull(5)) null else getInt(5),
        filePath = getString(6),
    )
}
