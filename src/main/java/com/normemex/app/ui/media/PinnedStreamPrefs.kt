package com.normemex.app.ui.media

import android.content.Context
import android.content.SharedPreferences

/** The hashes of the streams the user pinned by swiping, kept across restarts. */
object PinnedStreamPrefs {
    private const val KEY = "pinned_hashes"
    private var prefs: SharedPreferences? = null

    fun init(context: Context) {
        prefs = context.applicationContext.getSharedPreferences("pinned_streams", Context.MODE_PRIVATE)
    }

    private fun pinned(): Set<String> = prefs?.getStringSet(KEY, null).orEmpty()

    fun isPinned(hash: String): Boolean = hash in pinned()

    /** Pins an unpinned hash and unpins a pinned one; returns whether it is pinned now. */
    fun toggle(hash: String?): Boolean {
        if (hash.isNullOrBlank()) return false
        val nowPinned = hash !in pinned()
        prefs?.edit()?.putStringSet(KEY, if (nowPinned) pinned() + hash else pinned() - hash)?.apply()
        return nowPinned
    }
}
