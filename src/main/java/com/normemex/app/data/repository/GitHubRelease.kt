package com.normemex.app.data.repository

import kotlinx.serialization.Serializable

/** One release of the manifest's history, with the manifest's own keys; absent keys decode empty. */
@Serializable
data class GitHubRelease(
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
)
