/*
 * Holds the settings screen's state and passes account actions to SessionRepository. After each
 * action the profile data is read back from the repository rather than edited in place.
 * SettingsCategory names the settings sections with their display titles.
 */
package com.normemex.app.ui.settings.viewmodel

import androidx.lifecycle.ViewModel
import com.normemex.shared.repository.Profile
import com.normemex.shared.repository.SessionRepository
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow

enum class SettingsCategory(val title: String) {
    ACCOUNT("Account"),
    ADDONS("Addons"),
    AIO_NEXUS("AIO Nexus"),
    VISUALS("Visuals"),
    INTERFACE("Interface"),
    ANDROID_TV("Android TV"),
    PLAYBACK("Playback"),
    DEBRID("Debrid"),
    MEDIA_CLOUD("Media Cloud"),
    INTEGRATIONS("Integrations"),
    DIAGNOSTICS("Diagnostics"),
    NETWORK("Network"),
    UPDATES("Updates"),
    RECOVERY("Recovery"),
    ADVANCED("Advanced"),
    TECHNICAL("Technical"),
}

data class SettingsUiState(
    val profile: Profile? = null,
    val profiles: List<Profile> = emptyList(),
    val beastMode: Boolean = false,
)

/** The account settings; every change goes through the session repository, which keeps it. */
class SettingsViewModel(private val session: SessionRepository) : ViewModel() {
    /**
     * The first state is read from the session when the view model is built.
     */
    private val _uiState = MutableStateFlow(readState())
    val uiState: StateFlow<SettingsUiState> = _uiState.asStateFlow()

    private fun readState() = SettingsUiState(profile = session.currentProfile(), profiles = session.profiles())

    /**
     * Runs the action first, then re-reads the current profile and the profile list from the
     * session. beastMode is carried over because the session does not supply it, and nothing in
     * this class changes it.
     */
    private fun update(change: () -> Unit) {
        change()
        _uiState.value = readState().copy(beastMode = _uiState.value.beastMode)
    }

    fun createProfile(name: String, avatar: String) = update { session.createProfile(name, avatar) }

    fun selectProfile(id: String) = update { session.selectProfile(id) }

    fun logout() = update { session.logout() }
}
