/*
 * Holds release metadata for kotlinx.serialization: version details, APK download links per build
 * variant, and a list of earlier releases.
 */
package com.normemex.app.data.repository

import kotlinx.serialization.Serializable

/**
 * Every field has a default, so decoding tolerates missing keys; the optional variant URLs default
 * to null rather than empty.
 */
@Serializable
data class FallbackReleaseManifest(
    val version: String = "",
    val tagName: String = "",
    val releaseName: String = "",
    val publishedAt: String = "",
    val changelog: String = "",
    val apkUrl: String = "",
    val tvApkUrl: String? = null,
    val beastApkUrl: String? = null,
    val beastTvApkUrl: String? = null,
    val htmlUrl: String = "",
    val history: List<GitHubRelease> = emptyList(),
)
