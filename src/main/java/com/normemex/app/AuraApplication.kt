/*
 * Builds the app's dependency graph with Koin and starts it once per process, after installing the
 * crash logger and opening the pinned-stream preferences. Server addresses and logins flow from
 * ServerSettings into the API service and the music repository, and AudioPlayerController and
 * SettingsViewModel get their dependencies from the same graph.
 */
package com.normemex.app

import android.app.Application
import androidx.work.Configuration
import com.normemex.app.data.local.AuraDatabase
import com.normemex.app.ui.media.PinnedStreamPrefs
import com.normemex.app.ui.settings.viewmodel.SettingsViewModel
import com.normemex.app.util.AudioPlayerController
import com.normemex.app.util.UncaughtExceptionLogger
import com.normemex.shared.api.AuraApiService
import com.normemex.shared.repository.NavidromeRepository
import com.normemex.shared.repository.PlaybackPreferencesRepository
import com.normemex.shared.repository.SessionRepository
import org.koin.android.ext.koin.androidContext
import org.koin.core.context.GlobalContext
import org.koin.core.context.startKoin
import org.koin.core.module.dsl.viewModel
import org.koin.dsl.module

val appModule = module {
    single { ServerSettings(get()) }
    single { AuraApiService(get<ServerSettings>().crashReportUrl) }
    single { SessionRepository(get()) }
    single { PlaybackPreferencesRepository(get()) }
    // The address, user and password are read when this singleton is first resolved, so later
    // edits to server_settings reach it only in a new process.
    single { get<ServerSettings>().run { NavidromeRepository(musicServerUrl, musicServerUser, musicServerPassword) } }
    single { AuraDatabase(get()) }
    single { AudioPlayerController(get(), get(), get()) }
    viewModel { SettingsViewModel(get()) }
}

/** Also WorkManager's configuration, which the widgets' updates need (no manifest merger adds its initializer). */
class AuraApplication : Application(), Configuration.Provider {
    override fun getWorkManagerConfiguration(): Configuration = Configuration.Builder().build()

    override fun onCreate() {
        super.onCreate()
        UncaughtExceptionLogger.install(this)
        // Until this runs, PinnedStreamPrefs reports nothing pinned and stores no toggle.
        PinnedStreamPrefs.init(this)
        // Koin refuses a second start in one process, so a context that already exists is kept as
        // it is.
        if (GlobalContext.getOrNull() == null) {
            startKoin {
                androidContext(this@AuraApplication)
                modules(appModule)
            }
        }
    }
}
