/*
 * Runs BackgroundPlaybackService under Robolectric against the AudioPlayerController from Koin,
 * with songs served by the music server stub. The stub process starts once per class. Before each
 * test its address goes into the settings, ahead of resolving the controller. After each test the
 * service is destroyed, and the stub's tearDown then releases the player, closes the database and
 * stops Koin.
 */
package com.normemex.app.service

import android.app.Application
import android.app.Notification
import android.os.Bundle
import androidx.media3.session.MediaSession
import androidx.test.core.app.ApplicationProvider
import androidx.test.ext.junit.runners.AndroidJUnit4
import com.normemex.app.MusicServerStub
import com.normemex.app.util.AudioPlayerController
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf

@RunWith(AndroidJUnit4::class)
class BackgroundPlaybackServiceTest {
    private val app = ApplicationProvider.getApplicationContext<Application>()
    private lateinit var controller: AudioPlayerController
    /**
     * Only built here; each test calls create() itself, so a song can be loaded first.
     */
    private val serviceController = Robolectric.buildService(BackgroundPlaybackService::class.java)

    @Before
    fun setUp() {
        MusicServerStub.use(app)
        controller = GlobalContext.get().get()
    }

    @After
    fun tearDown() {
        serviceController.destroy()
        MusicServerStub.tearDown()
    }

    @Test
    fun attachesToThePlayerShowsTheSongAndStopsOnTaskRemovalOncePaused() = runBlocking {
        // Loads the stub's item before the service exists, so the service's notification already
        // shows the song.
        controller.playById("al-1")
        val service = serviceController.create().get()

        // A test-only controller from another package; the session it gets must wrap the
        // controller's own player.
        val session = service.onGetSession(MediaSession.ControllerInfo.createTestOnlyControllerInfo("com.other", 0, 0, 0, 0, false, Bundle.EMPTY))
        assertSame(controller.player, session?.player)
        assertTrue(BackgroundPlaybackService.isServiceRunning)
        val notification = shadowOf(service).lastForegroundNotification
        assertEquals("Midnight Circuit", notification.extras.getString(Notification.EXTRA_TITLE))
        assertEquals("Aura Ensemble", notification.extras.getString(Notification.EXTRA_TEXT))

        // While the player is playing, removing the task leaves the service running; once
        // togglePlayPause pauses it, the same call makes the service stop itself.
        service.onTaskRemoved(null)
        assertFalse(shadowOf(service).isStoppedBySelf)
        controller.togglePlayPause()
        service.onTaskRemoved(null)
        assertTrue(shadowOf(service).isStoppedBySelf)
    }

    @Test
    fun withAnEmptyPlayerItShowsTheFallbackAndStopsOnTaskRemoval() {
        // Nothing is loaded, so the notification falls back to fixed texts, and the idle player
        // lets task removal stop the service at once.
        val service = serviceController.create().get()

        val notification = shadowOf(service).lastForegroundNotification
        assertEquals("TheAura Music", notification.extras.getString(Notification.EXTRA_TITLE))
        assertEquals("Playing in background", notification.extras.getString(Notification.EXTRA_TEXT))
        service.onTaskRemoved(null)
        assertTrue(shadowOf(service).isStoppedBySelf)
    }

    companion object {
        @BeforeClass @JvmStatic
        fun startServer() = MusicServerStub.start()

        @AfterClass @JvmStatic
        fun stopServer() = MusicServerStub.stop()
    }
}
