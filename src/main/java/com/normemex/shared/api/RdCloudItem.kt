package com.normemex.shared.api

/** A file in the user's debrid cloud. */
data class RdCloudItem(
    val id: String,
    val filename: String,
    val bytes: Long,
    val status: String,
)
