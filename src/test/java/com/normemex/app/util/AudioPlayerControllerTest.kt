/*
 * Tests the AudioPlayerController resolved from Koin against the music server that the companion
 * starts once for the class, with MusicServerStub.use and tearDown around each test. The tests
 * cover album playback queuing its songs and starting BackgroundPlaybackService, favourites
 * written back to the server, playById resolving an id from the offline database or from the
 * server or failing, controls with nothing loaded, the repository's newest albums and login
 * failure, and the offline DAO's ordering.
 */
package com.normemex.app.util

import android.app.Application
import androidx.test.core.app.ApplicationProvider
import androidx.test.ext.junit.runners.AndroidJUnit4
import com.normemex.app.MusicServerStub
import com.normemex.app.ServerSettings
import com.normemex.app.data.local.AuraDatabase
import com.normemex.app.data.local.OfflineTrack
import com.normemex.app.service.BackgroundPlaybackService
import com.normemex.shared.repository.Album
import com.normemex.shared.repository.NavidromeRepository
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.Shadows.shadowOf
import java.io.IOException

@RunWith(AndroidJUnit4::class)
class AudioPlayerControllerTest {
    private val app = ApplicationProvider.getApplicationContext<Application>()
    private lateinit var controller: AudioPlayerController

    @Before
    fun setUp() {
        MusicServerStub.use(app)
        // Reset here because the flag is static, so the check in the first test sees only its own
        // service start.
        BackgroundPlaybackService.isServiceStarting = false
        controller = GlobalContext.get().get()
    }

    @After
    fun tearDown() = MusicServerStub.tearDown()

    @Test
    fun playAlbumQueuesItsSongsAndStartsTheService() = runBlocking {
        controller.playById("al-1")

        // The album id expands into its three songs in album order, and the first of them becomes
        // the current song.
        assertEquals(listOf("so-101", "so-102", "so-103"), (0 until controller.player.mediaItemCount).map { controller.player.getMediaItemAt(it).mediaId })
        val state = controller.playbackState.value
        assertEquals("Midnight Circuit", state.currentSong?.title)
        assertEquals("Aura Ensemble", state.currentSong?.artist)
        assertTrue(state.isPlaying)
        // Robolectric records each started service; the next one must be the playback service.
        assertEquals(BackgroundPlaybackService::class.java.name, shadowOf(app).nextStartedService.component?.className)
        assertTrue(BackgroundPlaybackService.isServiceStarting)
    }

    @Test
    fun favouriteStarsAndUnstarsTheSongOnTheServer() = runBlocking {
        val repository = GlobalContext.get().get<NavidromeRepository>()
        controller.playById("al-1")

        controller.toggleFavorite()
        assertTrue(controller.playbackState.value.currentSong!!.starred)
        // Read back through the repository, so the star must reach the server and not only the
        // local state.
        assertTrue(repository.getSong("so-101").starred)

        controller.toggleFavorite()
        // A second toggle removes the star both locally and on the server.
        assertFalse(controller.playbackState.value.currentSong!!.starred)
        assertFalse(repository.getSong("so-101").starred)
    }

    @Test
    fun playByIdPlaysAnOfflineTrackFromItsFileAServerSongOrFails() = runBlocking {
        GlobalContext.get().get<AuraDatabase>().offlineMusicDao()
            .insertTrack(OfflineTrack("off-1", "Cellar Echo", "Mira Lune", "Night Rooms", "flac", 900, "/music/cellar.flac"))

        controller.playById("off-1")
        assertEquals("Cellar Echo", controller.playbackState.value.currentSong?.title)
        // The stored local path is played as a file: URI.
        assertEquals("file:/music/cellar.flac", controller.player.currentMediaItem?.localConfiguration?.uri.toString())

        controller.playById("so-302")
        assertEquals("Quiet Orbit", controller.playbackState.value.currentSong?.title)

        // An id known neither offline nor to the server throws IOException and leaves the current
        // song as it was.
        assertTrue(runCatching { controller.playById("nope") }.exceptionOrNull() is IOException)
        assertEquals("Quiet Orbit", controller.playbackState.value.currentSong?.title)
    }

    @Test
    fun controlsWithNothingLoadedChangeNothing() = runBlocking {
        // With an empty queue none of these controls may load a song, start playback or start the
        // service.
        controller.togglePlayPause()
        controller.next()
        controller.previous()
        controller.toggleFavorite()

        assertNull(controller.playbackState.value.currentSong)
        assertFalse(controller.playbackState.value.isPlaying)
        assertNull(shadowOf(app).nextStartedService)
    }

    @Test
    fun repositoryListsTheNewestAlbumsAndRejectsAWrongLogin() = runBlocking {
        // With size 3 the albums come newest first: al-3, then al-1, then al-2.
        assertEquals(
            listOf(Album("al-3", "Paper Moons", "Lina Vey"), Album("al-1", "Neon Skies", "Aura Ensemble"), Album("al-2", "Harbor Lights", "The Quiet Tides")),
            GlobalContext.get().get<NavidromeRepository>().getNewestAlbums(size = 3),
        )
        val wrongLogin = NavidromeRepository(ServerSettings(app).musicServerUrl, "aura", "wrong")
        // The same server URL with a wrong password fails with IOException instead of returning an
        // empty list.
        assertTrue(runCatching { wrongLogin.getNewestAlbums() }.exceptionOrNull() is IOException)
    }

    @Test
    fun daoReturnsTheStoredTracksNewestFirst() {
        val dao = GlobalContext.get().get<AuraDatabase>().offlineMusicDao()
        val bare = OfflineTrack("t-1", "Bare", null, null, null, null, null)
        val full = OfflineTrack("t-2", "Full", "Mira Lune", "Night Rooms", "mp3", 320, "/music/full.mp3")
        // downloadedAt sets the order, and getAllTracks lists the highest value first.
        dao.insertTrack(bare, downloadedAt = 1)
        dao.insertTrack(full, downloadedAt = 2)
        // Equality covers every field, including the nulls of the bare track.
        assertEquals(listOf(full, bare), dao.getAllTracks())
        // Inserting the same id again replaces the row rather than adding one, and its new
        // timestamp 3 moves it to the front.
        dao.insertTrack(bare.copy(title = "Bare again"), downloadedAt = 3)
        assertEquals(listOf("Bare again", "Full"), dao.getAllTracks().map { it.title })
    }

    companion object {
        /**
         * The server is started once for the whole class, before any setUp.
         */
        @BeforeClass @JvmStatic
        fun startServer() = MusicServerStub.start()

        @AfterClass @JvmStatic
        fun stopServer() = MusicServerStub.stop()
    }
}
