/*
 * Renders stream rows inside the real activity under Robolectric with native graphics. The first
 * test checks the texts and the accessibility description that four call forms of StreamItemView
 * draw. The second checks that a right swipe pins a torrent stream under its info hash, tints the
 * row's outer edge and leaves the row where it started. Both tests share one torrent stream whose
 * hash sits in the URL path, and show() swaps the activity content and drives the clock by hand.
 * stopKoin runs after each test.
 */
package com.normemex.app.ui.media

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import androidx.activity.compose.setContent
import androidx.compose.foundation.layout.Column
import androidx.compose.runtime.Composable
import androidx.compose.runtime.snapshots.Snapshot
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performTouchInput
import androidx.compose.ui.test.swipeRight
import androidx.test.ext.junit.runners.AndroidJUnit4
import com.normemex.app.MainActivity
import com.normemex.app.ui.theme.TheAuraTheme
import com.normemex.shared.engine.StreamFormatterEngine
import com.normemex.shared.model.Stream
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.annotation.GraphicsMode

@RunWith(AndroidJUnit4::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class StreamItemViewTest {
    @get:Rule
    val rule = createAndroidComposeRule<MainActivity>()

    /**
     * Forty hex digits, placed as a path segment of the torrent URL. The swipe test checks the pin
     * under this same value, and the stream sets no infoHash of its own.
     */
    private val hash = "0123456789abcdef0123456789abcdef01234567"
    /**
     * The second lines of name and title carry the quality, seeds, size and tracker that the
     * parser turns into the badge texts checked below.
     */
    private val torrent = Stream(
        url = "http://127.0.0.1:11470/$hash/0",
        name = "Torrentio\n4k HDR",
        title = "Movie.2023.2160p.DV.HDR10.DDP5.1.Atmos.x265-GROUP.mkv\n👤 120 💾 12.4 GB ⚙️ ThePirateBay",
    )

    @After
    fun stop() {
        stopKoin()
    }

    private fun show(content: @Composable () -> Unit) {
        rule.mainClock.autoAdvance = false
        // The fourth form pulses forever, so the clock runs by hand; the new content needs the
        // snapshot change sent before the frames.
        rule.activity.setContent { TheAuraTheme { content() } }
        Snapshot.sendApplyNotifications()
        // One second of frames lets composition and layout settle before any assertion reads the
        // tree.
        rule.mainClock.advanceTimeBy(1000)
    }

    @Test
    fun theFourFormsDrawTheirKeyTexts() {
        val cached = Stream(url = "https://rd.example/d/1", name = "[RD+] Comet\n1080p", title = "Film.1999.1080p.x264.mkv\n👤 55 💾 4.0 GB")
        show {
            Column {
                // The Max-Info layout with the torrent stream gives the badge set checked in the
                // second list below.
                StreamItemView(torrent, layout = "Max-Info") {}
                // An empty URL with only a file name, at verbosity 2, is expected to show just the
                // resolution and the file name.
                StreamItemView(Stream(url = "", fileName = "Show.S01E02.720p.WEB.mkv"), verbosity = 2)
                // An "[RD+]" name marks a cached debrid stream, which shows as "RD INSTANT" next
                // to its addon name.
                StreamItemView(StreamFormatterEngine.parseStreamMetadata(cached), cached)
                // The metadata comes from a different stream whose "[AD download]" name gives the
                // "AD" badge and the "• Addon" text, while the row's own stream is a magnet with
                // an explicit infoHash.
                StreamItemView(
                    Stream(url = "magnet:?xt=urn:btih:x", infoHash = "ffffffffffffffffffffffffffffffffffffffff", fileName = "Doc.2020.480p.mkv"),
                    StreamFormatterEngine.parseStreamMetadata(Stream(url = "", name = "[AD download] Addon", fileName = "Doc.2020.480p.mkv")),
                    lastWinner = null, isNextUp = false,
                ) {}
            }
        }
        // The description joins resolution label, provider, size and clean title, the same values
        // StreamFormatterEngineTest expects for this stream: "4K UHD", "P2P", "12.4 GB", "Movie
        // 2023".
        rule.onNodeWithContentDescription("Play stream: 4K UHD, P2P, 12.4 GB, Movie 2023. Tap to start playback.").assertExists()
        // useUnmergedTree is needed because texts inside a clickable row are merged into the row's
        // node in the default tree.
        listOf("4K", "DV HDR10", "DD+ Atmos 5.1", "TORRENTIO", "💾 12.4 GB", "🎬 HEVC", "👤 120 seeds", "🏷️ GROUP", "🌐 ThePirateBay")
            .forEach { rule.onNodeWithText(it, useUnmergedTree = true).assertExists() }
        listOf("720p", "Show.S01E02.720p.WEB.mkv").forEach { rule.onNodeWithText(it, useUnmergedTree = true).assertExists() }
        listOf("1080p", "RD INSTANT", "COMET", "Film.1999.1080p.x264.mkv", "4.0 GB", "• 55 seeds")
            .forEach { rule.onNodeWithText(it, useUnmergedTree = true).assertExists() }
        listOf("AD", "Doc.2020.480p.mkv", "• Addon").forEach { rule.onNodeWithText(it, useUnmergedTree = true).assertExists() }
    }

    @Test
    fun swipingPinsTheStreamRingsItAndLetsTheRowSettleBack() {
        val stream = torrent.copy(username = "Torrentio Engine")
        show { StreamItemView(stream, StreamFormatterEngine.parseStreamMetadata(stream), null, false) {} }
        // In this call form the seeds text reads "• 120 seeds", unlike the "👤 120 seeds" badge of
        // the Max-Info form.
        val row = rule.onNodeWithText("• 120 seeds")
        // Kept so the test can confirm that the row comes back to the same left edge after the
        // swipe.
        val left = row.fetchSemanticsNode().boundsInRoot.left
        // The pin ring is drawn on the row's outer edge: read that pixel from the drawn window.
        fun ringPixel(): Int {
            val view = rule.activity.window.decorView
            val bitmap = Bitmap.createBitmap(view.width, view.height, Bitmap.Config.ARGB_8888).also { view.draw(Canvas(it)) }
            val bounds = row.fetchSemanticsNode().boundsInWindow
            // Samples one pixel inside the row's left edge at its vertical middle, where the ring
            // is drawn.
            return bitmap.getPixel(bounds.left.toInt() + 1, bounds.center.y.toInt())
        }
        val before = ringPixel()
        assertFalse(PinnedStreamPrefs.isPinned(hash))

        row.performTouchInput { swipeRight() }
        // Two seconds cover the swipe, the pin and the row's return.
        rule.mainClock.advanceTimeBy(2000)

        assertTrue(PinnedStreamPrefs.isPinned(hash))
        assertEquals(left, row.fetchSemanticsNode().boundsInRoot.left)
        val after = ringPixel()
        // Both the red and the blue channels must rise by more than 60, so a ring merely redrawn
        // in the same colour fails.
        assertTrue("ring $before -> $after", Color.red(after) > Color.red(before) + 60 && Color.blue(after) > Color.blue(before) + 60)
        // After init runs again from the activity, the pin must still be reported, so it does not
        // live only in memory set up by the first init.
        PinnedStreamPrefs.init(rule.activity)
        assertTrue(PinnedStreamPrefs.isPinned(hash))
    }
}
