/*
 * Kotlinx-serializable holder of actors, context and trivia; each field has an empty default, so
 * missing keys decode as empty values.
 */
package com.normemex.app.data.api

import kotlinx.serialization.Serializable

@Serializable
data class XRayResponse(
    val actors: List<XRayActor> = emptyList(),
    val context: String = "",
    val trivia: String = ""
)
