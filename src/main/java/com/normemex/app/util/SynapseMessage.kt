/*
 * Models one message: a required type plus nullable fields.
 */
package com.normemex.app.util

import kotlinx.serialization.Serializable
import kotlinx.serialization.json.JsonElement

/**
 * Omitted JSON keys decode as null; payload holds arbitrary JSON.
 */
@Serializable
data class SynapseMessage(
    val type: String,
    val roomId: String? = null,
    val role: String? = null,
    val payload: JsonElement? = null,
    val userId: String? = null
)
