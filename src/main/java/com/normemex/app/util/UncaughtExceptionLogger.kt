package com.normemex.app.util

import android.content.Context
import android.content.Intent
import android.os.Process
import com.normemex.app.ui.CrashRecoveryActivity
import java.io.File
import java.util.Date

/**
 * Captures uncaught exceptions: the crash goes to the crash log file, is marked pending, and the
 * recovery screen opens in place of the dead process.
 */
object UncaughtExceptionLogger {
    private const val PREFS = "crash_logger"
    private const val KEY_PENDING = "pending_summary"

    fun install(context: Context) {
        val app = context.applicationContext
        Thread.setDefaultUncaughtExceptionHandler { thread, error ->
            runCatching { capture(app, thread, error) }
            Process.killProcess(Process.myPid())
        }
    }

    /** Writes the crash, marks it pending and opens CrashRecoveryActivity with its summary. */
    fun capture(context: Context, thread: Thread, error: Throwable) {
        val summary = "${error.javaClass.simpleName}: ${error.message.orEmpty().lineSequence().first()} (thread ${thread.name})"
        getCrashLogFile(context).apply {
            parentFile?.mkdirs()
            writeText("${Date()}\n$summary\n\n${error.stackTraceToString()}")
        }
        prefs(context).edit().putString(KEY_PENDING, summary).commit()
        context.startActivity(
            Intent(context, CrashRecoveryActivity::class.java)
                .putExtra("crash_summary", summary)
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK)
        )
    }

    fun hasPendingCrash(context: Context): Boolean = prefs(context).contains(KEY_PENDING)

    /** The pending crash's summary, cleared once read; "" when there is none. */
    fun consumePendingCrashSummary(context: Context): String {
        val summary = prefs(context).getString(KEY_PENDING, null).orEmpty()
        clearPendingCrash(context)
        return summary
    }

    fun clearPendingCrash(context: Context) {
        prefs(context).edit().remove(KEY_PENDING).commit()
    }

    /** Throws when there is no log, which the recovery screen shows as "no log". */
    fun getCrashLogs(context: Context): String = getCrashLogFile(context).readText()

    fun getCrashLogFile(context: Context): File = File(context.filesDir, "crash_logs/crash.log")

    private fun prefs(context: Context) = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE)
}
