/*
 * Tests the two Glance home-screen widgets, their action callbacks and their manifest declarations
 * against the music server and the offline track database. Widgets are checked by rendering:
 * render() composes the widget's RemoteViews, applies them into an AppWidgetHostView and lays them
 * out at 1000 by 2000 pixels, and views() with texts() flatten that tree into the TextView strings
 * that shown() returns. place() binds a widget id in the shadow AppWidgetManager and maps it to
 * the GlanceId that callbacks and updates take. The expected texts follow three states in turn:
 * nothing stored, an offline track stored, and an album playing through the controller.
 */
package com.normemex.app.widget

import android.app.Application
import android.appwidget.AppWidgetHostView
import android.appwidget.AppWidgetManager
import android.appwidget.AppWidgetProviderInfo
import android.content.ComponentName
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.glance.ExperimentalGlanceApi
import androidx.glance.GlanceId
import androidx.glance.action.actionParametersOf
import androidx.glance.appwidget.GlanceAppWidgetManager
import androidx.glance.appwidget.GlanceAppWidgetReceiver
import androidx.glance.appwidget.action.InvisibleActionTrampolineActivity
import androidx.glance.appwidget.compose
import androidx.test.core.app.ApplicationProvider
import androidx.test.ext.junit.runners.AndroidJUnit4
import com.normemex.app.MusicServerStub
import com.normemex.app.R
import com.normemex.app.data.local.AuraDatabase
import com.normemex.app.data.local.OfflineTrack
import com.normemex.app.util.AudioPlayerController
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf

@RunWith(AndroidJUnit4::class)
class MusicWidgetsTest {
    private val app = ApplicationProvider.getApplicationContext<Application>()
    private lateinit var controller: AudioPlayerController

    @Before
    fun setUp() {
        MusicServerStub.use(app)
        controller = GlobalContext.get().get()
    }

    @After
    fun tearDown() {
        // Runs the Compose dispatches the widgets posted, before Robolectric's reset drops them (see CrashRecoveryActivityTest).
        shadowOf(Looper.getMainLooper()).idle()
        MusicServerStub.tearDown()
    }

    @Test
    fun musicWidgetShowsThePlayingSongTheRecentRowsAndTheFallbacks() = runBlocking {
        val widget = AuraMusicWidgetReceiver()
        // subList(1, 5) skips the first text and keeps status, title, format and subtitle, which
        // with nothing stored are the fallback values.
        assertEquals(listOf("VAULT READY", "Music Vault", "FLAC", "Subsonic Hi-Fi • Lossless Vault"), shown(widget).subList(1, 5))
        storeOfflineTrack()
        // The stored track fills the same four slots: "flac" with bitrate 900 becomes "FLAC 900k",
        // and artist and album are joined with " • ".
        assertEquals(listOf("VAULT READY", "Cellar Echo", "FLAC 900k", "Mira Lune • Night Rooms"), shown(widget).subList(1, 5))

        controller.playById("al-1")
        val texts = shown(widget)
        // Playing "al-1" switches the status line and adds the RECENTLY PLAYED header after the
        // song's details.
        assertEquals(listOf("● PLAYING HI-FI", "Midnight Circuit", "WAV 128k", "Aura Ensemble • Neon Skies", "RECENTLY PLAYED"), texts.subList(1, 6))
        // Each recent row gives four texts: title, artist, kind and play button; the three server
        // albums come in newest order, then the offline track with its format in the kind slot.
        assertEquals(
            listOf("Paper Moons", "Lina Vey", "ALBUM", "▶", "Neon Skies", "Aura Ensemble", "ALBUM", "▶",
                "Harbor Lights", "The Quiet Tides", "ALBUM", "▶", "Cellar Echo", "Mira Lune", "FLAC 900k", "▶"),
            texts.drop(6),
        )
    }

    @Test
    fun controlWidgetShowsThePlayingSongAndTheFallbacks() = runBlocking {
        val widget = AuraMusicControlWidgetReceiver()
        // The control widget shows only title, format and subtitle, with no status line or recent
        // list, and its fallback subtitle differs from the music widget's.
        assertEquals(listOf("Music Vault", "FLAC", "TheAura Hi-Fi • Lossless Vault"), shown(widget))
        storeOfflineTrack()
        assertEquals(listOf("Cellar Echo", "FLAC 900k", "Mira Lune • Night Rooms"), shown(widget))
        controller.playById("al-1")
        assertEquals(listOf("Midnight Circuit", "WAV 128k", "Aura Ensemble • Neon Skies"), shown(widget))
    }

    @Test
    fun eachCallbackActsOnTheController() = runBlocking {
        // A bound id is needed because every callback takes a GlanceId.
        val id = place(AuraMusicControlWidgetReceiver(), 1)
        val state = controller.playbackState
        // The track-id parameter "al-1" plays that album from its first song.
        PlayWidgetRecentTrackCallback().onAction(app, id, actionParametersOf(PlayWidgetRecentTrackCallback.KEY_TRACK_ID to "al-1"))
        assertEquals("Midnight Circuit", state.value.currentSong?.title)
        NextTrackCallback().onAction(app, id, actionParametersOf())
        // Next moves to the album's second song and Previous returns to the first.
        assertEquals("Glass Horizon", state.value.currentSong?.title)
        PreviousTrackCallback().onAction(app, id, actionParametersOf())
        assertEquals("Midnight Circuit", state.value.currentSong?.title)
        // Two toggles pause and then resume.
        TogglePlayPauseCallback().onAction(app, id, actionParametersOf())
        assertFalse(state.value.isPlaying)
        TogglePlayPauseCallback().onAction(app, id, actionParametersOf())
        assertTrue(state.value.isPlaying)
        ToggleFavoriteCallback().onAction(app, id, actionParametersOf())
        assertTrue(state.value.currentSong!!.starred)
    }

    @Test
    fun tappingARecentAlbumRowsPlayButtonPlaysThatAlbum() {
        // The first clickable view whose only text is "▶" is the play control of the first recent
        // row.
        val firstRowPlay = views(render(AuraMusicWidgetReceiver())).first { it.hasOnClickListeners() && texts(it) == listOf("▶") }
        firstRowPlay.performClick()

        // Clicking a Glance action starts the trampoline activity; Robolectric records the intent
        // instead of running it.
        val trampoline = shadowOf(app).nextStartedActivity
        // The intent must resolve in the manifest, or a launcher could not start it.
        assertNotNull("trampoline not in the manifest", app.packageManager.resolveActivity(trampoline, 0))
        // Creating the trampoline with that intent is what runs the row's action.
        Robolectric.buildActivity(InvisibleActionTrampolineActivity::class.java, trampoline).create()
        // Polls up to 100 times at 50 ms, about five seconds, idling the main looper while no song
        // is current because the action completes asynchronously; later rounds do nothing once a
        // song is set.
        repeat(100) {
            if (controller.playbackState.value.currentSong == null) {
                shadowOf(Looper.getMainLooper()).idle()
                Thread.sleep(50)
            }
        }
        // Origami Sky is expected from the newest album, the first recent row.
        assertEquals("Origami Sky", controller.playbackState.value.currentSong?.title)
    }

    @Test
    fun eachWidgetIsDeclaredAndAPlacedOneUpdates() = runBlocking {
        val widgets = listOf(AuraMusicWidgetReceiver() to R.xml.aura_music_widget_info, AuraMusicControlWidgetReceiver() to R.xml.aura_music_control_widget_info)
        widgets.forEachIndexed { i, (receiver, info) ->
            val component = ComponentName(app, receiver.javaClass)
            // Asks for receivers of the update action scoped to this component; single() fails
            // unless exactly one is declared.
            val declared = app.packageManager.queryBroadcastReceivers(
                Intent(AppWidgetManager.ACTION_APPWIDGET_UPDATE).setComponent(component), PackageManager.GET_META_DATA).single()
            // The receiver's meta-data must point to that widget's own info XML.
            assertEquals(info, declared.activityInfo.metaData.getInt(AppWidgetManager.META_DATA_APPWIDGET_PROVIDER))
            // Ids 1 and 2 keep the two widgets apart; the update must finish without throwing.
            receiver.glanceAppWidget.update(app, place(receiver, i + 1))
        }
    }

    /** Binds a widget of the receiver under that id, as a launcher does when the user places it. */
    private fun place(receiver: GlanceAppWidgetReceiver, id: Int): GlanceId {
        // Only the provider is set, which is all GlanceAppWidgetManager needs to map the id to
        // this receiver.
        val info = AppWidgetProviderInfo().apply { provider = ComponentName(app, receiver.javaClass) }
        shadowOf(AppWidgetManager.getInstance(app)).addBoundWidget(id, info)
        return GlanceAppWidgetManager(app).getGlanceIdBy(id)
    }

    private fun storeOfflineTrack() = GlobalContext.get().get<AuraDatabase>().offlineMusicDao()
        .insertTrack(OfflineTrack("off-1", "Cellar Echo", "Mira Lune", "Night Rooms", "flac", 900, "/music/cellar.flac"))

    /** The widget's RemoteViews applied in a widget host (lists fill only there) and laid out. */
    @OptIn(ExperimentalGlanceApi::class)
    private fun render(receiver: GlanceAppWidgetReceiver): View = runBlocking {
        val root = receiver.glanceAppWidget.compose(app).apply(app, AppWidgetHostView(app))
        // Exact measure specs give the host a definite size, so lists lay out their rows before
        // texts are read.
        root.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY))
        root.layout(0, 0, 1000, 2000)
        root
    }

    private fun shown(receiver: GlanceAppWidgetReceiver) = texts(render(receiver))

    /**
     * Pre-order, depth first: each parent comes before its children and children keep index order,
     * so texts appear in layout-tree order.
     */
    private fun views(view: View): List<View> =
        listOf(view) + ((view as? ViewGroup)?.let { group -> (0 until group.childCount).flatMap { views(group.getChildAt(it)) } } ?: emptyList())

    private fun texts(view: View) = views(view).filterIsInstance<TextView>().map { it.text.toString() }

    companion object {
        @BeforeClass @JvmStatic
        fun startServer() = MusicServerStub.start()

        @AfterClass @JvmStatic
        fun stopServer() = MusicServerStub.stop()
    }
}
