/*
 * Kotlinx-serializable pair of an actor's name and the character played; neither field has a
 * default, so decoding needs both.
 */
package com.normemex.app.data.api

import kotlinx.serialization.Serializable

@Serializable
data class XRayActor(
    val name: String,
    val character: String
)
