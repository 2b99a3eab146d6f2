/*
 * Shows a recovery screen after an uncaught crash, with a Compose UI hosted by one activity. The
 * crash summary comes from the launch intent or, failing that, from the logger's pending-crash
 * marker, and the stored log text is read once and shown in a scrolling card. One button sends the
 * summary and that log text to the API in a lifecycle-scoped coroutine, whose callback updates the
 * screen's upload state; two others share or copy the log. Both restart paths clear the pending
 * marker, start MainActivity (one after resetting playback preferences and adding a safe-mode
 * extra) and then finish this activity.
 */
package com.normemex.app.ui

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.widget.Toast
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.rounded.CloudUpload
import androidx.compose.material.icons.rounded.RunningWithErrors
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.core.content.FileProvider
import androidx.lifecycle.lifecycleScope
import com.normemex.app.MainActivity
import com.normemex.app.ui.components.AuraButton
import com.normemex.app.ui.components.AuraGlassCard
import com.normemex.app.ui.components.AuraOutlinedButton
import com.normemex.app.ui.components.AuraSwirlBackground
import com.normemex.app.ui.theme.AuraTheme
import com.normemex.app.ui.theme.LocalUiPerformanceConfig
import com.normemex.app.ui.theme.TheAuraTheme
import com.normemex.app.ui.theme.UiPerformanceConfig
import com.normemex.app.util.UncaughtExceptionLogger
import com.normemex.shared.api.AuraApiService
import com.normemex.shared.repository.PlaybackPreferences
import com.normemex.shared.repository.PlaybackPreferencesRepository
import com.normemex.shared.repository.SessionRepository
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.launch
import org.koin.android.ext.android.inject

/**
 * Koin's inject delegates resolve lazily, so the API service is only looked up when the first
 * report is sent.
 */
class CrashRecoveryActivity : ComponentActivity() {
    private val api: AuraApiService by inject()
    private val sessionRepo: SessionRepository by inject()
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Prefer the summary passed in the launch intent;
        // fall back to the pending-crash marker for launches that did not carry extras.
        val summary = intent.getStringExtra("crash_summary")?.takeIf { it.isNotBlank() }
            ?: UncaughtExceptionLogger.consumePendingCrashSummary(this)

        // These states use remember, not rememberSaveable, so a recreation such as a rotation
        // resets them: a shown upload result is lost and the report button is enabled again.
        setContent {
            val crashSummary = remember { mutableStateOf(summary) }
            val isUploading = remember { mutableStateOf(false) }
            val uploadResult = remember { mutableStateOf<String?>(null) }

            TheAuraTheme(2) {
                CompositionLocalProvider(LocalUiPerformanceConfig provides UiPerformanceConfig(true)) {
                    AuraSwirlBackground {
                        Column(
                            modifier = Modifier.fillMaxSize().padding(24.dp).statusBarsPadding(),
                            verticalArrangement = Arrangement.spacedBy(16.dp),
                        ) {
                            Row(verticalAlignment = Alignment.CenterVertically) {
                                Icon(Icons.Rounded.RunningWithErrors, contentDescription = null, modifier = Modifier.size(32.dp), tint = AuraTheme.colors.statusRed)
                                Spacer(Modifier.width(12.dp))
                                Text("SYSTEM RECOVERY", style = MaterialTheme.typography.headlineSmall, fontWeight = FontWeight.Black, letterSpacing = 2.sp, color = Color.White)
                            }
                            // A blank summary falls back to the fixed message, so this text is
                            // never empty.
                            Text(
                                text = crashSummary.value.takeIf { it.isNotBlank() } ?: "The Beast Engine encountered a critical synchronization failure.",
                                color = AuraTheme.colors.textSecondary,
                                style = MaterialTheme.typography.bodyMedium,
                            )

                            // The log is read once per composition and not refreshed, and the
                            // report button sends this same text. A read that throws becomes an
                            // empty string, which hides the card below.
                            val crashLogs = remember { runCatching { UncaughtExceptionLogger.getCrashLogs(this@CrashRecoveryActivity) }.getOrDefault("") }
                            if (crashLogs.isNotBlank()) {
                                // weight(1f) makes the card take the Column's leftover height,
                                // which keeps the buttons at the bottom; the whole log is one
                                // LazyColumn item, so it scrolls as a single block.
                                AuraGlassCard(modifier = Modifier.fillMaxWidth().weight(1f).padding(vertical = 8.dp)) {
                                    LazyColumn(modifier = Modifier.padding(16.dp)) {
                                        item { Text(crashLogs, color = Color(0xFFCBD5E1), fontSize = 11.sp, fontFamily = FontFamily.Monospace) }
                                    }
                                }
                            }

                            // Whatever non-null string reportCrash returned is shown here as the
                            // link; null shows nothing.
                            uploadResult.value?.let { issueLink ->
                                Surface(
                                    color = AuraTheme.colors.statusGreen.copy(alpha = 0.1f),
                                    shape = RoundedCornerShape(8.dp),
                                    border = BorderStroke(1.dp, AuraTheme.colors.statusGreen.copy(alpha = 0.3f))
                                ) {
                                    Text(
                                        text = "REPORTED TO UPLINK: $issueLink",
                                        color = AuraTheme.colors.statusGreen,
                                        fontSize = 10.sp,
                                        fontWeight = FontWeight.Black,
                                        modifier = Modifier.padding(horizontal = 12.dp, vertical = 6.dp)
                                    )
                                }
                            }

                            Column(verticalArrangement = Arrangement.spacedBy(12.dp)) {
                                AuraButton(
                                    onClick = {
                                        if (!isUploading.value) {
                                            // The guard above and enabled together allow only one
                                            // upload at a time, and one sent report per screen
                                            // instance. The flag goes up first, as a quick answer
                                            // can come back before this handler ends.
                                            isUploading.value = true
                                            // A failed report leaves uploadResult null, so the
                                            // button comes back for another try; a sent one
                                            // keeps it disabled.
                                            reportToGitHub(crashSummary.value, crashLogs) { result ->
                                                uploadResult.value = result
                                                isUploading.value = false
                                            }
                                        }
                                    },
                                    modifier = Modifier.fillMaxWidth().height(56.dp),
                                    enabled = !isUploading.value && uploadResult.value == null,
                                    color = AuraTheme.colors.auraPurple
                                ) {
                                    Icon(Icons.Rounded.CloudUpload, contentDescription = null)
                                    Spacer(Modifier.width(12.dp))
                                    // The label follows the same priority as the button state:
                                    // while uploading it reads TRANSMITTING..., after a non-null
                                    // result TRANSMITTED, otherwise REPORT TO GITHUB. So a failed
                                    // upload (result null, flag reset) returns to REPORT TO
                                    // GITHUB.
                                    Text(if (isUploading.value) "TRANSMITTING..." else if (uploadResult.value != null) "TRANSMITTED" else "REPORT TO GITHUB", fontWeight = FontWeight.Black)
                                }

                                Row(horizontalArrangement = Arrangement.spacedBy(12.dp), verticalAlignment = Alignment.Top) {
                                    // Share gets the current summary, but copy reads the log again
                                    // from the logger instead of using crashLogs.
                                    AuraOutlinedButton(onClick = { shareCrashLog(crashSummary.value) }, modifier = Modifier.weight(1f)) { Text("Share Log") }
                                    AuraOutlinedButton(onClick = { copyCrashLog() }, modifier = Modifier.weight(1f)) { Text("Copy Log") }
                                }

                                AuraButton(
                                    onClick = {
                                        UncaughtExceptionLogger.clearPendingCrash(this@CrashRecoveryActivity)
                                        startActivity(Intent(this@CrashRecoveryActivity, MainActivity::class.java).apply {
                                            // NEW_TASK with CLEAR_TASK drops every activity in the
                                            // task, so MainActivity starts as the only one.
                                            addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK)
                                        })
                                        finish()
                                    },
                                    modifier = Modifier.fillMaxWidth().height(56.dp),
                                    color = Color.White,
                                    contentColor = Color.Black
                                ) {
                                    Text("LAUNCH AURA NORMAL", fontWeight = FontWeight.Black)
                                }

                                TextButton(
                                    onClick = {
                                        resetSafeModeDefaults()
                                        UncaughtExceptionLogger.clearPendingCrash(this@CrashRecoveryActivity)
                                        startActivity(Intent(this@CrashRecoveryActivity, MainActivity::class.java).apply {
                                            // This path adds no task flags, so MainActivity is
                                            // pushed onto the current task, and finish() then
                                            // removes this screen from beneath it. The preferences
                                            // are reset before the start, so MainActivity reads
                                            // the defaults.
                                            putExtra("aura_safe_mode", true)
                                        })
                                        finish()
                                    },
                                    modifier = Modifier.fillMaxWidth()
                                ) {
                                    Text("RESET HARDWARE SETTINGS & RETRY", style = MaterialTheme.typography.labelSmall, fontWeight = FontWeight.Bold)
                                }
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * The block runs on lifecycleScope, which dispatches on the main thread, so onResult can write
     * Compose state directly.
     */
    private fun reportToGitHub(summary: String, logs: String, onResult: (String?) -> Unit) {
        lifecycleScope.launch {
            // A failure is told by a toast and gives null, so nothing is shown after "REPORTED TO
            // UPLINK:". Leaving the screen mid-upload cancels only the wait, not the report, so
            // that shows no toast.
            val result = runCatching { api.reportCrash(summary, logs) }
                .onFailure { if (it !is CancellationException) Toast.makeText(this@CrashRecoveryActivity, "Crash report failed", Toast.LENGTH_SHORT).show() }
                .getOrNull()
            // Reached on success, on failure and on cancellation alike, since runCatching also
            // catches CancellationException. That is what always resets isUploading.
            onResult(result)
        }
    }


    /**
     * Replaces the saved playback preferences with a default PlaybackPreferences(). Any error from
     * resolving the repository or saving is swallowed, so the safe-mode restart still goes ahead.
     */
    private fun resetSafeModeDefaults() {
        runCatching {
            inject<PlaybackPreferencesRepository>().value.save(PlaybackPreferences())
        }
    }

    private fun copyCrashLog() {
        // The fallback text appears only when reading throws. A log that reads as empty is copied
        // as an empty string.
        val logs = runCatching { UncaughtExceptionLogger.getCrashLogs(this) }
            .getOrDefault("No crash logs found.")
        runCatching {
            val clipboard = getSystemService(CLIPBOARD_SERVICE) as ClipboardManager
            clipboard.setPrimaryClip(ClipData.newPlainText("TheAura crash log", logs))
            // The success toast is inside the same runCatching, so it shows only after
            // setPrimaryClip returned without throwing.
            Toast.makeText(this, "Crash log copied to clipboard", Toast.LENGTH_SHORT).show()
        }.onFailure {
            Toast.makeText(this, "Could not copy crash log", Toast.LENGTH_SHORT).show()
        }
    }

    /**
     * Share the on-disk crash log as a file attachment when one exists, along with the summary as text.
     * If no file exists or the FileProvider cannot grant it, only the text is shared.
     */
    private fun shareCrashLog(summary: String) {
        val logFile = UncaughtExceptionLogger.getCrashLogFile(this)
        // A file that exists but has zero length counts as no file, so it is never attached.
        val hasFile = logFile.exists() && logFile.length() > 0
        val sendIntent = Intent(Intent.ACTION_SEND).apply {
            putExtra(Intent.EXTRA_SUBJECT, "TheAura Android crash log")
            if (hasFile) {
                type = "text/plain"
                val uri: Uri? = runCatching {
                    // The authority must match the FileProvider declared for this package.
                    // getUriForFile throws if the file lies outside that provider's configured
                    // paths, and that case leaves uri null.
                    FileProvider.getUriForFile(this@CrashRecoveryActivity, "${packageName}.provider", logFile)
                }.getOrNull()
                if (uri != null) {
                    // With no grant the intent still carries the text, but the footer note below
                    // is keyed to hasFile, not to uri.
                    putExtra(Intent.EXTRA_STREAM, uri)
                    addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
                }
            } else {
                type = "text/plain"
            }
            putExtra(
                Intent.EXTRA_TEXT,
                buildString {
                    appendLine("TheAura Android crash log.")
                    if (summary.isNotBlank()) appendLine("Summary: $summary")
                    // With a blank summary and no file, the text is the header line, then a blank
                    // line from the leading \n, then the note; with a file and a summary it is
                    // just the header and the summary line.
                    if (!hasFile) appendLine("\n(No crash log file found — sharing summary text only.)")
                },
            )
        }
        // The chooser lets the user pick a target. A failure to start it, such as no app handling
        // the intent, is reported by a toast and does not crash this screen.
        runCatching {
            startActivity(
                Intent.createChooser(
                    sendIntent,
                    "Share crash log",
                ),
            )
        }.onFailure {
            Toast.makeText(this, "Could not share crash log", Toast.LENGTH_SHORT).show()
        }
    }
}
