/*
 * Drives the account screen that MainActivity shows, on a fixed phone-sized screen, and checks
 * that profiles are created, selected, stored, capped and kept through logout or done.
 * createProfile is the shared step: it presses "+", optionally picks an avatar by its content
 * description, types the name into the only text field and confirms. Storage is checked outside
 * the screen by building fresh SessionRepository and SettingsViewModel objects over the activity.
 */
package com.normemex.app.ui.settings

import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTextInput
import androidx.test.ext.junit.runners.AndroidJUnit4
import com.normemex.app.MainActivity
import com.normemex.app.ui.settings.viewmodel.SettingsViewModel
import com.normemex.shared.repository.SessionRepository
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.annotation.Config
import org.koin.core.context.stopKoin

/**
 * Fixes the screen at 411 by 891 dp, so every control these tests click is laid out.
 */
@Config(qualifiers = "w411dp-h891dp")
@RunWith(AndroidJUnit4::class)
class AccountScreenTest {
    @get:Rule
    val rule = createAndroidComposeRule<MainActivity>()

    @After
    fun stop() {
        stopKoin()
    }

    private fun createProfile(name: String, pickAvatar: String? = null) {
        rule.onNodeWithText("+").performClick()
        pickAvatar?.let {
            rule.onNodeWithContentDescription("New Profile Avatar").performClick()
            rule.onNodeWithContentDescription(it).performClick()
        }
        // onNode needs exactly one match, so the name field must be the only node that takes text
        // input at this step.
        rule.onNode(hasSetTextAction()).performTextInput(name)
        rule.onNodeWithText("COMPLETE").performClick()
    }

    @Test
    fun profilesAreCreatedSelectedKeptAndLoggedOut() {
        rule.onNodeWithText("GUEST USER").assertExists()
        createProfile("Nova")
        createProfile("Orion")
        // The newest profile becomes the selected one, shown upper-cased in the header, while list
        // entries keep the typed case.
        rule.onNodeWithText("ORION").assertExists()
        rule.onNodeWithText("Nova").performClick()
        rule.onNodeWithText("NOVA").assertExists()

        // A new view model over a new repository reads what the screen stored.
        val restarted = SettingsViewModel(SessionRepository(rule.activity)).uiState.value
        // Profiles come back in creation order, and the selection made on screen, Nova, is the
        // stored current profile.
        assertEquals(listOf("Nova", "Orion"), restarted.profiles.map { it.name })
        assertEquals("Nova", restarted.profile?.name)

        rule.onNodeWithText("LOGOUT").performClick()
        // Logout finishes the activity, clears the current profile and keeps both created
        // profiles.
        assertTrue(rule.activity.isFinishing)
        assertNull(SessionRepository(rule.activity).currentProfile())
        assertEquals(2, SessionRepository(rule.activity).profiles().size)
    }

    @Test
    fun addIsHiddenAtFiveProfiles() {
        (1..5).forEach { createProfile("P$it") }
        // Five profiles are created through the same flow before the add control is checked.
        rule.onNodeWithText("Add").assertDoesNotExist()
    }

    @Test
    fun doneClosesTheScreenAndKeepsTheNewProfileWithItsAvatar() {
        createProfile("Vega", pickAvatar = "Avatar amber")
        rule.onNodeWithText("DONE").performClick()
        assertTrue(rule.activity.isFinishing)
        val current = SessionRepository(rule.activity).currentProfile()!!
        assertEquals("Vega", current.name)
        // Picking "Avatar amber" stores an avatar path ending in avatars/beast/amber.png.
        assertTrue(current.avatar!!.endsWith("avatars/beast/amber.png"))
    }
}
