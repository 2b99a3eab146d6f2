/*
 * Replaces MainActivity's content with one shared composable at a time, wrapped in TheAuraTheme,
 * and checks it through semantics. The tests record callback calls in plain lists and compare them
 * with the expected order. They also look up the texts and content descriptions the components
 * render. The activity still starts normally under the rule, and its Koin context is stopped after
 * each test.
 */
package com.normemex.app.ui

import androidx.activity.compose.setContent
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.rounded.Tune
import androidx.compose.material3.Button
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.currentComposer
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.input.key.Key
import androidx.compose.ui.input.key.nativeKeyCode
import androidx.compose.ui.test.assertIsEnabled
import androidx.compose.ui.test.assertIsNotEnabled
import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.test.ExperimentalTestApi
import androidx.compose.ui.test.SemanticsMatcher
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performKeyInput
import androidx.compose.ui.test.performTouchInput
import androidx.compose.ui.test.pressKey
import androidx.compose.ui.test.requestFocus
import androidx.compose.ui.test.swipeRight
import androidx.test.ext.junit.runners.AndroidJUnit4
import com.normemex.app.AuraVideoMetadata
import com.normemex.app.MainActivity
import com.normemex.app.ui.admin.ComposableSingletonsAdminComponentsKt
import com.normemex.app.ui.admin.ComposableSingletonsAdminScreenKt
import com.normemex.app.ui.components.AuraPlaybackControls
import com.normemex.app.ui.components.ComposableSingletonsAuraComponentsKt
import com.normemex.app.ui.home.CatalogItemContent
import com.normemex.app.ui.home.HomeScreenComposableSingletons
import com.normemex.app.ui.media.ComposableSingletonsStreamItemView
import com.normemex.app.ui.theme.LocalUiPerformanceConfig
import com.normemex.app.ui.theme.TheAuraTheme
import com.normemex.app.ui.theme.UiPerformanceConfig
import com.normemex.app.ui.video.FluidPill
import com.normemex.app.ui.video.FluidSeekbar
import com.normemex.app.ui.video.FluidSideDrawer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin

@OptIn(ExperimentalTestApi::class)
@RunWith(AndroidJUnit4::class)
class SharedComponentsTest {
    @get:Rule
    val rule = createAndroidComposeRule<MainActivity>()

    @After
    fun stop() {
        stopKoin()
    }

    private fun show(content: @Composable () -> Unit) {
        // setContent has to run on the main thread, and waiting for idle lets composition finish
        // before the test looks at the tree.
        rule.runOnUiThread { rule.activity.setContent { TheAuraTheme { content() } } }
        rule.waitForIdle()
    }

    @Test
    fun seekbarDragEndsInOnSeekAndDpadSeeksOrPassesKeysOn() {
        val seeks = mutableListOf<Float>()
        val keys = mutableListOf<Int>()
        show { FluidSeekbar(progress = 0.5f, bufferedProgress = 0.7f, onSeek = { seeks += it }, onKeyPress = { keys += it }) }
        // The slider is the node that offers a SetProgress action.
        val slider = rule.onNode(SemanticsMatcher.keyIsDefined(SemanticsActions.SetProgress))
        // Drags from the middle to one pixel inside the right edge.
        slider.performTouchInput { swipeRight(startX = centerX, endX = right - 1f) }
        rule.waitForIdle()
        // single() also requires exactly one onSeek call for the whole drag, at a value above 0.9.
        assertTrue("drag seeks forward: $seeks", seeks.single() > 0.9f)

        seeks.clear()
        // Focus makes the slider receive the key presses.
        slider.requestFocus()
        slider.performKeyInput { pressKey(Key.DirectionLeft) }
        slider.performKeyInput { pressKey(Key.DirectionRight) }
        slider.performKeyInput { pressKey(Key.DirectionUp) }
        // progress stays 0.5 because nothing feeds onSeek back, so each arrow steps 0.05 from 0.5:
        // left gives 0.45 and right gives 0.55. Rounding to hundredths removes float error. Up is
        // not a seek key, so it reaches onKeyPress as its native key code.
        assertEquals(listOf(0.45f, 0.55f), seeks.map { Math.round(it * 100) / 100f })
        assertEquals(listOf(Key.DirectionUp.nativeKeyCode), keys)
    }

    @Test
    fun sideDrawerOpensAndClosesThroughOnToggle() {
        show {
            // The open state lives here, and only onToggle flips it.
            var expanded by remember { mutableStateOf(false) }
            FluidSideDrawer(docked = true, expanded = expanded, onToggle = { expanded = !expanded }, title = "Audio", icon = Icons.Rounded.Tune, subtitle = "Tracks") {
                Text("Track list")
            }
        }
        rule.onNodeWithText("Track list").assertDoesNotExist()
        // The collapsed button's description is "Expand " plus the title; when open, the title
        // shows in capitals.
        rule.onNodeWithContentDescription("Expand Audio").performClick()
        rule.onNodeWithText("AUDIO").assertExists()
        rule.onNodeWithText("Track list").assertExists()
        rule.onNodeWithContentDescription("Close").performClick()
        rule.onNodeWithText("Track list").assertDoesNotExist()
        rule.onNodeWithContentDescription("Expand Audio").assertExists()
    }

    @Test
    fun pillShowsItsContentInLiteAndFullMode() {
        show {
            Column {
                // Lite visual effects come through the composition local; the second pill uses the
                // default config.
                CompositionLocalProvider(LocalUiPerformanceConfig provides UiPerformanceConfig(liteVisualEffects = true)) { FluidPill { Text("LITE PILL") } }
                FluidPill { Text("FULL PILL") }
            }
        }
        rule.onNodeWithText("LITE PILL").assertExists()
        rule.onNodeWithText("FULL PILL").assertExists()
    }

    @Test
    fun playbackControlsCallTheirCallbacksAndShowTimes() {
        val calls = mutableListOf<String>()
        show {
            // The shown times come from the millisecond values: 120000 ms gives "2:00" and 300000
            // ms gives "5:00". Height 2160 with hdrType gives the "4K • Dolby Vision" badge, and
            // isPlaying false labels the main button "Play". None of the clicks below calls
            // onSeek.
            AuraPlaybackControls(
                isPlaying = false, currentPos = 45.0, duration = 70.0, currentPositionMs = 120000L, totalDurationMs = 300000L,
                onPlayPause = { calls += "play" }, onSeek = { calls += "seek" }, onRewind = { calls += "rewind" },
                onForward = { calls += "forward" }, onCast = { calls += "cast" }, mediaTitle = "Interstellar - Stay",
                videoMetadata = AuraVideoMetadata(hdrType = "Dolby Vision", isHdr = true, height = 2160),
            )
        }
        listOf("Play", "Rewind 30s", "Forward 30s", "Cast to Samsung TV").forEach { rule.onNodeWithContentDescription(it).performClick() }
        assertEquals(listOf("play", "rewind", "forward", "cast"), calls)
        listOf("2:00", "5:00", "Interstellar - Stay", "4K • Dolby Vision").forEach { rule.onNodeWithText(it).assertExists() }
    }

    @Test
    fun catalogRowsCallBackWithTheirIndexAndLabel() {
        // The starred label shows as a node with text "Movies", yet remove reports the raw "★
        // Movies".
        val items = listOf("★ Movies", "Series", "Anime")
        val calls = mutableListOf<String>()
        show {
            LazyColumn {
                CatalogItemContent(items, { calls += "up $it" }, items, { calls += "down $it" }, { calls += "remove $it" })
            }
        }
        rule.onNodeWithText("Movies").assertExists()
        // Each row has three buttons: up, down, remove.
        val buttons = rule.onAllNodes(hasClickAction())
        // Three rows give nine buttons, numbered 0 to 8. The first row's up (0) and the last row's
        // down (7) are disabled. Buttons 3 and 4 are the second row's up and down, which report
        // index 1, and button 2 is the first row's remove.
        buttons[0].assertIsNotEnabled()
        buttons[7].assertIsNotEnabled()
        buttons[3].assertIsEnabled().performClick()
        buttons[4].performClick()
        buttons[2].performClick()
        assertEquals(listOf("up 1", "down 1", "remove ★ Movies"), calls)
    }

    @Test
    fun holdersRenderUnderTheTheme() {
        // Each holder is called directly with the scope it takes (a Row, a Button's content or a
        // lazy item), plus the current composer where it asks for one.
        show {
            Column {
                ComposableSingletonsStreamItemView.downloadStreamIcon()
                Row { ComposableSingletonsAuraComponentsKt.retryConnectionButtonContent(this) }
                Row { ComposableSingletonsAdminScreenKt.syncRepoButtonContent(this, currentComposer, 0) }
                Button(onClick = {}) { ComposableSingletonsAdminComponentsKt.restartButtonContent(this, currentComposer, 0) }
                ComposableSingletonsAdminScreenKt.systemConsoleTitle(currentComposer, 0)
                LazyColumn {
                    item(content = HomeScreenComposableSingletons.rocketAdviceItem)
                    item(content = HomeScreenComposableSingletons.debrifyTelemetryItem)
                    item { ComposableSingletonsAdminScreenKt.ecosystemServicesHeader(this, currentComposer, 0) }
                }
            }
        }
        listOf("Sync Repo", "Restart", "System Console", "Ecosystem Services").forEach { rule.onNodeWithText(it).assertExists() }
        rule.onNodeWithContentDescription("Download stream").assertExists()
        rule.onNodeWithText("RETRY CONNECTION").assertExists()
        rule.onNodeWithText("Instant 4K Streaming with Real-Debrid").assertExists()
        // Exactly one rendered node contains "DEBRID LINK".
        rule.onAllNodesWithText("DEBRID LINK", substring = true).fetchSemanticsNodes().let { assertEquals(1, it.size) }
    }
}
