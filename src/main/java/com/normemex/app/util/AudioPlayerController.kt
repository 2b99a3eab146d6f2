/*
 * Plays music from the server or from offline files on a single ExoPlayer and mirrors what it
 * plays into a StateFlow for the UI. playById turns an id into a song list, and play replaces the
 * queue and the state, starts playback and then starts the background service. After that, the
 * player's listener keeps the current song and the playing flag in step as items change. Every
 * player call goes through onMain, so callers can use these suspend functions from any dispatcher.
 * toggleFavorite changes the server first and then the local copies of the song.
 */
package com.normemex.app.util

import android.content.Context
import android.content.Intent
import androidx.core.content.ContextCompat
import androidx.media3.common.MediaItem
import androidx.media3.common.MediaMetadata
import androidx.media3.common.Player
import androidx.media3.exoplayer.ExoPlayer
import com.normemex.app.data.local.AuraDatabase
import com.normemex.app.data.local.OfflineTrack
import com.normemex.app.service.BackgroundPlaybackService
import com.normemex.shared.repository.NavidromeRepository
import com.normemex.shared.repository.Song
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.withContext
import java.io.File

/**
 * The queue is the list last handed to the player; currentSong is always looked up in it by id, so
 * it holds the copy in the queue.
 */
data class PlaybackState(
    val queue: List<Song> = emptyList(),
    val currentSong: Song? = null,
    val isPlaying: Boolean = false,
)

/**
 * Owns the app's music player. Songs come from the music server (or an offline file); the state
 * follows the player. Player calls run on the main thread, as ExoPlayer requires.
 */
class AudioPlayerController(
    private val context: Context,
    private val repository: NavidromeRepository,
    private val database: AuraDatabase,
) {
    private val _playbackState = MutableStateFlow(PlaybackState())
    val playbackState: StateFlow<PlaybackState> = _playbackState.asStateFlow()

    /**
     * Built on first access; within this class every use of it runs inside onMain, so it is
     * created on the main thread.
     */
    val player: ExoPlayer by lazy {
        ExoPlayer.Builder(context).build().apply {
            addListener(object : Player.Listener {
                override fun onMediaItemTransition(mediaItem: MediaItem?, reason: Int) {
                    // Items carry the song id as mediaId (see toMediaItem), so the new item is
                    // matched back to its Song; a null item or an id missing from the queue sets
                    // currentSong to null.
                    _playbackState.update { state -> state.copy(currentSong = state.queue.find { it.id == mediaItem?.mediaId }) }
                }

                override fun onPlayWhenReadyChanged(playWhenReady: Boolean, reason: Int) {
                    // Follows playWhenReady rather than actual output, so isPlaying is already
                    // true while the player is still buffering.
                    _playbackState.update { it.copy(isPlaying = playWhenReady) }
                }
            })
        }
    }

    /** Plays a recent item by id: an offline track, else an album, else a song of the server. */
    suspend fun playById(id: String) {
        // The database lookup runs on the IO dispatcher; a hit there wins over any server call.
        val offline = withContext(Dispatchers.IO) { database.offlineMusicDao().getTrack(id) }
        val songs = when {
            offline != null -> listOf(offline.toSong())
            else -> runCatching { repository.getAlbumSongs(id) }.getOrNull() ?: listOf(repository.getSong(id))
        }
        play(songs)
    }

    private suspend fun play(songs: List<Song>) = onMain {
        // An empty list leaves the current queue, state and player untouched.
        if (songs.isEmpty()) return@onMain
        // The state is set before setMediaItems so that the transition the player reports finds
        // the song in the new queue rather than the old one.
        _playbackState.value = PlaybackState(queue = songs, currentSong = songs.first(), isPlaying = true)
        player.setMediaItems(songs.map { it.toMediaItem() })
        player.prepare()
        player.play()
        startService()
    }

    suspend fun togglePlayPause() = onMain {
        // With nothing loaded this does nothing and starts no service.
        if (player.mediaItemCount == 0) return@onMain
        // Pausing leaves the service alone; resuming starts it again if it is no longer running.
        if (player.playWhenReady) player.pause() else {
            player.play()
            startService()
        }
    }

    /**
     * At the end of the queue this does nothing, whereas previous always asks ExoPlayer, which
     * moves back an item or restarts the current one.
     */
    suspend fun next() = onMain { if (player.hasNextMediaItem()) player.seekToNextMediaItem() }

    suspend fun previous() = onMain { player.seekToPreviousMediaItem() }

    /** Stars or unstars the current song on the server, then shows the new state. */
    suspend fun toggleFavorite() {
        // The server call comes first, so if star or unstar throws, the local state keeps the old
        // flag.
        val song = _playbackState.value.currentSong ?: return
        if (song.starred) repository.unstar(song.id) else repository.star(song.id)
        val changed = song.copy(starred = !song.starred)
        // Every copy of the song in the queue is replaced, so later lookups by the listener return
        // the changed copy.
        _playbackState.update { state ->
            state.copy(queue = state.queue.map { if (it.id == song.id) changed else it }, currentSong = changed)
        }
    }

    private fun startService() {
        // Skips when the service says it is running; the starting flag is set before the intent
        // goes out.
        if (BackgroundPlaybackService.isServiceRunning) return
        BackgroundPlaybackService.isServiceStarting = true
        ContextCompat.startForegroundService(context, Intent(context, BackgroundPlaybackService::class.java))
    }

    /**
     * Main.immediate runs the block without a new dispatch when the caller is already on the main
     * thread.
     */
    private suspend fun <T> onMain(block: () -> T): T = withContext(Dispatchers.Main.immediate) { block() }

    /**
     * Offline tracks are always unstarred, and they play from their local file when they have a
     * path, else from the server's stream url.
     */
    private fun OfflineTrack.toSong() = Song(
        id = id,
        title = title,
        artist = artist,
        album = album,
        suffix = format,
        bitRate = bitRate,
        starred = false,
        streamUrl = filePath?.let { File(it).toURI().toString() } ?: repository.streamUrl(id),
    )

    /**
     * mediaId is the song id that the player listener matches against the queue.
     */
    private fun Song.toMediaItem() = MediaItem.Builder()
        .setMediaId(id)
        .setUri(streamUrl)
        .setMediaMetadata(MediaMetadata.Builder().setTitle(title).setArtist(artist).setAlbumTitle(album).build())
        .build()
}
