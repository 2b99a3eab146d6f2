/*
 * Starts the app on the account screen under the Aura theme. If a crash nobody has seen is
 * pending, it hands over to the recovery screen and closes itself instead.
 */
package com.normemex.app

import android.content.Intent
import android.os.Bundle
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.compose.runtime.CompositionLocalProvider
import com.normemex.app.ui.CrashRecoveryActivity
import com.normemex.app.ui.settings.AccountScreen
import com.normemex.app.ui.theme.LocalUiPerformanceConfig
import com.normemex.app.ui.theme.TheAuraTheme
import com.normemex.app.ui.theme.UiPerformanceConfig
import com.normemex.app.util.UncaughtExceptionLogger

class MainActivity : ComponentActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // A crash that nobody has seen yet opens the recovery screen first.
        if (UncaughtExceptionLogger.hasPendingCrash(this)) {
            startActivity(Intent(this, CrashRecoveryActivity::class.java))
            finish()
            return
        }
        // The aura_safe_mode extra, false when absent, turns on the lite visual effects for
        // everything below the provider.
        val safeMode = intent.getBooleanExtra("aura_safe_mode", false)
        setContent {
            TheAuraTheme {
                CompositionLocalProvider(LocalUiPerformanceConfig provides UiPerformanceConfig(liteVisualEffects = safeMode)) {
                    // Both leaving and finishing the account screen close this activity.
                    AccountScreen(onBack = { finish() }, onDone = { finish() })
                }
            }
        }
    }
}
