package com.normemex.shared.util

import android.util.Log

/** Debug events of the shared code, written to the Android log. */
object KMPDebugEventManager {
    fun log(tag: String, message: String) {
        Log.d(tag, message)
    }
}
