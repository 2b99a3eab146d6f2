/*
 * Reads server settings by key; a value saved in the private server_settings preferences takes
 * precedence over the bundled servers.properties asset.
 */
package com.normemex.app

import android.content.Context
import java.util.Properties

/** Server addresses and logins: the "server_settings" preferences, else assets/servers.properties. */
class ServerSettings(context: Context) {
    private val prefs = context.getSharedPreferences("server_settings", Context.MODE_PRIVATE)
    /**
     * The asset is loaded once, at construction, and a missing asset makes the constructor throw.
     */
    private val defaults = Properties().apply { context.assets.open("servers.properties").use { load(it) } }

    /**
     * A key found in neither source gives an empty string, never null.
     */
    operator fun get(key: String): String = prefs.getString(key, null) ?: defaults.getProperty(key, "")

    val crashReportUrl get() = this["crash_report_url"]
    val musicServerUrl get() = this["music_server_url"]
    val musicServerUser get() = this["music_server_user"]
    val musicServerPassword get() = this["music_server_password"]
}
