package com.normemex.app

/** What the player knows of the playing video's picture. */
data class AuraVideoMetadata(
    val hdrType: String? = null,
    val isHdr: Boolean = false,
    val height: Int? = null,
)
