/*
 * Sends an exception through the default uncaught-exception handler and checks what it leaves
 * behind: the shadowed process kill, the pending-crash flag, the crash log and the intent for
 * CrashRecoveryActivity. Each test then builds that activity with Robolectric and works its screen
 * through the empty Compose rule, which reaches whatever Compose content the built activity sets.
 * Started intents queue on the application's shadow, and each nextStartedActivity read removes
 * one, so tests read them in the order the code started them. Reporting goes to a crash report
 * stub that runs as a separate Java process.
 */
package com.normemex.app.ui

import android.app.Application
import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Process
import androidx.compose.ui.test.assertIsEnabled
import androidx.compose.ui.test.assertIsNotEnabled
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.test.core.app.ApplicationProvider
import androidx.test.ext.junit.runners.AndroidJUnit4
import com.normemex.app.MainActivity
import com.normemex.app.util.UncaughtExceptionLogger
import com.normemex.shared.repository.PlaybackPreferences
import com.normemex.shared.repository.PlaybackPreferencesRepository
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.jsonObject
import kotlinx.serialization.json.jsonPrimitive
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowProcess
import org.robolectric.shadows.ShadowToast
import java.io.File
import java.net.URL
import java.nio.file.Files

@RunWith(AndroidJUnit4::class)
class CrashRecoveryActivityTest {
    @get:Rule
    val rule = createEmptyComposeRule()
    private val app: Application = ApplicationProvider.getApplicationContext()
    private var server: java.lang.Process? = null
    /**
     * The summary keeps only the exception's class name, its message up to the first line break
     * and the crashing thread's name. crash() raises on the test thread, so that thread's name
     * appears.
     */
    private val summary = "IllegalStateException: decoder lost (thread ${Thread.currentThread().name})"

    @After
    fun stop() {
        // Runs what the last click posted: a Compose dispatch that Robolectric's reset drops leaves the
        // shared AndroidUiDispatcher stuck, and later tests' snapshot writes then never get applied.
        rule.waitForIdle()
        // Null unless the report test started a server.
        server?.destroy()
        stopKoin()
    }

    /** Crashes through the handler AuraApplication installed; returns the intent it started. */
    private fun crash(): Intent {
        Thread.getDefaultUncaughtExceptionHandler()!!.uncaughtException(Thread.currentThread(), IllegalStateException("decoder lost\nframe 9"))
        // The handler's own start of the recovery screen, taken off the queue.
        return shadowOf(app).nextStartedActivity
    }

    /**
     * The default argument runs crash() at each call, so open() with no argument makes a fresh
     * crash; setup() takes the activity through to resumed.
     */
    private fun open(intent: Intent = crash()) = Robolectric.buildActivity(CrashRecoveryActivity::class.java, intent).setup()

    private fun started() = shadowOf(app).nextStartedActivity

    @Test
    fun crashOpensRecoveryWithSummaryAndLog() {
        val intent = crash()
        // Robolectric records the kill instead of ending the test JVM.
        assertTrue(ShadowProcess.wasKilled(Process.myPid()))
        assertTrue(UncaughtExceptionLogger.hasPendingCrash(app))
        assertEquals(CrashRecoveryActivity::class.java.name, intent.component?.className)
        assertEquals(summary, intent.getStringExtra("crash_summary"))
        open(intent)
        rule.onNodeWithText(summary).assertExists()
        // The log shown is the stack trace, whose frames name this class's crash().
        rule.onNodeWithText("CrashRecoveryActivityTest.crash(", substring = true).assertExists()
    }

    @Test
    fun openedWithoutSummaryShowsPendingOneElseFixedMessageAndNoLog() {
        crash()
        // crash() already took the handler's intent, so the next intent in the queue comes from
        // MainActivity's launch with a crash pending.
        Robolectric.buildActivity(MainActivity::class.java).setup()
        val fromMain = open(started())
        rule.onNodeWithText(summary).assertExists()
        // Opening the screen clears the pending flag.
        assertFalse(UncaughtExceptionLogger.hasPendingCrash(app))
        fromMain.pause().stop().destroy()
        UncaughtExceptionLogger.getCrashLogFile(app).delete()
        // With no summary extra, no pending crash and no log file, the screen shows its fixed
        // message and no log.
        open(Intent(app, CrashRecoveryActivity::class.java))
        rule.onNodeWithText("The Beast Engine encountered a critical synchronization failure.").assertExists()
        rule.onNodeWithText("frame 9", substring = true).assertDoesNotExist()
    }

    @Test
    fun reportShowsLinkFromServerElseToastsAndAllowsRetry() {
        val dir = Files.createTempDirectory("crash-reports")
        // Port 0 lets the stub pick a free port; its first stdout line reports that port after
        // "listening on ".
        server = ProcessBuilder(File(System.getProperty("java.home"), "bin/java").path, "stubs/CrashReportServer.java", "0", dir.toString()).start()
        val url = "http://localhost:" + server!!.inputStream.bufferedReader().readLine().removePrefix("listening on ")
        // Written before open(), so the activity reports to the stub.
        app.getSharedPreferences("server_settings", Context.MODE_PRIVATE).edit().putString("crash_report_url", url).commit()
        val sent = open()
        rule.onNodeWithText("REPORT TO GITHUB").performClick()
        rule.waitUntil(15_000) { rule.onAllNodesWithText("REPORTED TO UPLINK:", substring = true).fetchSemanticsNodes().isNotEmpty() }
        rule.onNodeWithText("REPORTED TO UPLINK: $url/reports/1").assertExists()
        rule.onNodeWithText("TRANSMITTED").assertIsNotEnabled()
        // Reads the stored report back from the stub to check that the summary and the full crash
        // log were sent.
        val report = Json.parseToJsonElement(URL("$url/reports/1").readText()).jsonObject
        assertEquals(summary, report.getValue("summary").jsonPrimitive.content)
        assertEquals(UncaughtExceptionLogger.getCrashLogs(app), report.getValue("logs").jsonPrimitive.content)

        server!!.destroy()
        // Waiting for the exit makes sure the port is closed before the retry, so the second
        // report fails.
        server!!.waitFor()
        // Tearing down the first screen removes its "REPORTED TO UPLINK" text from the tree; the
        // last assertion relies on that.
        sent.pause().stop().destroy()
        open()
        rule.onNodeWithText("REPORT TO GITHUB").performClick()
        // After the failed attempt the button comes back, still clickable for another try.
        rule.waitUntil(15_000) { rule.onAllNodesWithText("REPORT TO GITHUB").fetchSemanticsNodes().isNotEmpty() }
        rule.onNodeWithText("REPORT TO GITHUB").assertIsEnabled()
        assertEquals("Crash report failed", ShadowToast.getTextOfLatestToast())
        rule.onNodeWithText("REPORTED TO UPLINK:", substring = true).assertDoesNotExist()
    }

    @Test
    fun shareAttachesLogThroughFileProviderElseTextOnly() {
        open()
        rule.onNodeWithText("Share Log").performClick()
        val chooser = started()
        assertEquals(Intent.ACTION_CHOOSER, chooser.action)
        // The chooser wraps the actual ACTION_SEND intent.
        val send = chooser.getParcelableExtra(Intent.EXTRA_INTENT, Intent::class.java)!!
        assertEquals(Intent.ACTION_SEND, send.action)
        assertTrue(send.getStringExtra(Intent.EXTRA_TEXT)!!.contains("Summary: $summary"))
        val uri = send.getParcelableExtra(Intent.EXTRA_STREAM, Uri::class.java)!!
        assertEquals("${app.packageName}.provider", uri.authority)
        // The receiving app can read the content URI only with this grant.
        assertTrue(send.flags and Intent.FLAG_GRANT_READ_URI_PERMISSION != 0)
        // The provider serves exactly the text that UncaughtExceptionLogger returns.
        assertEquals(UncaughtExceptionLogger.getCrashLogs(app), app.contentResolver.openInputStream(uri)!!.reader().readText())

        // Without the log file, the share carries text only, with a note in place of the
        // attachment.
        UncaughtExceptionLogger.getCrashLogFile(app).delete()
        rule.onNodeWithText("Share Log").performClick()
        val textOnly = started().getParcelableExtra(Intent.EXTRA_INTENT, Intent::class.java)!!
        assertNull(textOnly.getParcelableExtra(Intent.EXTRA_STREAM, Uri::class.java))
        assertTrue(textOnly.getStringExtra(Intent.EXTRA_TEXT)!!.contains("No crash log file found"))
    }

    @Test
    fun copyPutsLogOnClipboard() {
        open()
        rule.onNodeWithText("Copy Log").performClick()
        val clip = (app.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager).primaryClip!!
        assertEquals(UncaughtExceptionLogger.getCrashLogs(app), clip.getItemAt(0).text.toString())
    }

    @Test
    fun launchNormalClearsCrashAndStartsMainAsNewTask() {
        val screen = open().get()
        rule.onNodeWithText("LAUNCH AURA NORMAL").performClick()
        val main = started()
        assertEquals(MainActivity::class.java.name, main.component?.className)
        // Masking keeps only these two flags, so other flags on the intent do not matter.
        assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK, main.flags and (Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK))
        assertFalse(UncaughtExceptionLogger.hasPendingCrash(app))
        assertTrue(screen.isFinishing)
    }

    @Test
    fun resetRestoresDefaultPreferencesAndRetriesInSafeMode() {
        // Both values differ from the defaults, so a reset is visible.
        val tuned = PlaybackPreferences(hardwareAcceleration = false, audioTunneling = true)
        GlobalContext.get().get<PlaybackPreferencesRepository>().save(tuned)
        // commit is synchronous, so a new repository reads the value that the Koin instance saved.
        assertEquals(tuned, PlaybackPreferencesRepository(app).load())
        val screen = open().get()
        rule.onNodeWithText("RESET HARDWARE SETTINGS & RETRY").performClick()
        assertEquals(PlaybackPreferences(), PlaybackPreferencesRepository(app).load())
        val main = started()
        assertEquals(MainActivity::class.java.name, main.component?.className)
        // The relaunch asks MainActivity for safe mode.
        assertTrue(main.getBooleanExtra("aura_safe_mode", false))
        assertFalse(UncaughtExceptionLogger.hasPendingCrash(app))
        assertTrue(screen.isFinishing)
    }
}
