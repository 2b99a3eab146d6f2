/*
 * Groups build-time values in one singleton: the application id, version code and name, and client
 * identifiers for external services.
 */
package com.normemex.app.kmp

object BuildConfig {
    val TMDB_API_KEY: String = ""

    val APPLICATION_ID: String = "com.normemex.app"

    val VERSION_CODE: Int = 1585

    val VERSION_NAME: String = "0.1585"

    val TRAKT_CLIENT_ID: String = ""
    val TRAKT_CLIENT_SECRET: String = ""
    val SIMKL_CLIENT_ID: String = "YOUR_SIMKL_CLIENT_ID"
}
