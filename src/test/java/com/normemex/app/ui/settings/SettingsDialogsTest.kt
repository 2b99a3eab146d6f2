/*
 * Puts two settings dialogs straight into MainActivity under the app theme and checks them through
 * their callbacks. The spotlight dialog filters settings categories by a typed query, reports the
 * picked category and closes, and a back press also closes it. The bundle builder passes the typed
 * name to onGenerate, shows the link the caller hands back and copies it to the clipboard. Content
 * is set on the UI thread, and visibility and link live in remember blocks so that the callbacks
 * can change what the dialog shows.
 */
package com.normemex.app.ui.settings

import android.content.ClipboardManager
import android.content.Context
import androidx.activity.ComponentDialog
import androidx.activity.compose.setContent
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTextClearance
import androidx.compose.ui.test.performTextInput
import androidx.test.ext.junit.runners.AndroidJUnit4
import com.normemex.app.MainActivity
import com.normemex.app.ui.marketplace.BundleBuilderDialog
import com.normemex.app.ui.settings.viewmodel.SettingsCategory
import com.normemex.app.ui.theme.TheAuraTheme
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.shadows.ShadowDialog

@RunWith(AndroidJUnit4::class)
class SettingsDialogsTest {
    @get:Rule
    val rule = createAndroidComposeRule<MainActivity>()

    @After
    fun stop() {
        stopKoin()
    }

    @Test
    fun spotlightFiltersSelectsAndClosesOnBack() {
        val selected = mutableListOf<SettingsCategory>()
        var closes = 0
        rule.runOnUiThread {
            rule.activity.setContent {
                TheAuraTheme {
                    // Held in state so that onClose can hide the dialog, and a second close would
                    // be counted only if the dialog kept calling it.
                    var visible by remember { mutableStateOf(true) }
                    SettingsSpotlightDialog(visible, onClose = { closes++; visible = false }, onSelectCategory = { selected += it })
                }
            }
        }
        val search = rule.onNode(hasSetTextAction())
        // The query has no space or capitals, yet must match the "Android TV" category and rule
        // out unrelated ones.
        search.performTextInput("androidtv")
        rule.onNodeWithText("Android TV & Remote Experience").assertExists()
        rule.onNodeWithText("Profile & Account Security").assertDoesNotExist()
        search.performTextClearance()
        // A query with no match shows a message that quotes the query back.
        search.performTextInput("zzz")
        rule.onNodeWithText("No settings matching 'zzz'").assertExists()
        search.performTextClearance()
        // "ping" is not in the diagnostics title, so this match rests on text beyond the category
        // title.
        search.performTextInput("ping")
        rule.onNodeWithText("Diagnostics & Health Probe").performClick()
        assertEquals(listOf(SettingsCategory.DIAGNOSTICS), selected)
        // Picking a category both reports it and calls onClose exactly once.
        assertEquals(1, closes)

        // A fresh dialog with visibility fixed at true; its onClose only counts.
        rule.runOnUiThread { rule.activity.setContent { TheAuraTheme { SettingsSpotlightDialog(true, onClose = { closes++ }, onSelectCategory = {}) } } }
        // Waits until the dialog window exists, so ShadowDialog has it as the latest dialog.
        rule.waitForIdle()
        // The back press goes through the dialog's own dispatcher and must raise the close count
        // from 1 to 2.
        rule.runOnUiThread { (ShadowDialog.getLatestDialog() as ComponentDialog).onBackPressedDispatcher.onBackPressed() }
        assertEquals(2, closes)
    }

    @Test
    fun bundleBuilderGeneratesAndCopiesTheLink() {
        val names = mutableListOf<String>()
        rule.runOnUiThread {
            rule.activity.setContent {
                TheAuraTheme {
                    var link by remember { mutableStateOf<String?>(null) }
                    // onGenerate records the name and sets the link, which recomposes the dialog
                    // with generatedLink filled in.
                    BundleBuilderDialog(onDismiss = {}, onGenerate = { names += it; link = "aura://bundle/night-stack" }, generatedLink = link, addonCount = 3)
                }
            }
        }
        rule.onNodeWithText("3 ADDONS SELECTED").assertExists()
        // The field is cleared first, so any prefilled name is not joined to the typed one.
        rule.onNode(hasSetTextAction()).performTextClearance()
        rule.onNode(hasSetTextAction()).performTextInput("Night Stack")
        rule.onNodeWithText("GENERATE BUNDLE LINK").performClick()
        // onGenerate must have run exactly once, with the name exactly as typed.
        assertEquals(listOf("Night Stack"), names)
        rule.onNodeWithText("aura://bundle/night-stack").assertExists()
        rule.onNodeWithText("COPY BUNDLE LINK").performClick()
        rule.onNodeWithText("COPIED TO CLIPBOARD!").assertExists()
        val clipboard = rule.activity.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
        // The clipboard's first clip item must hold the link shown in the dialog.
        assertEquals("aura://bundle/night-stack", clipboard.primaryClip!!.getItemAt(0).text.toString())
    }
}
