/*
 * Decodes addon JSON text into the shared model types. Each public mapper parses its string with
 * one lenient Json instance into a serializable class, then converts the result through that
 * class's own mapping method. Nothing is cached between calls, so the mappers can be called in any
 * order.
 */
package com.normemex.app.data.adapter

import com.normemex.shared.model.AddonConfig
import com.normemex.shared.model.MediaItem
import com.normemex.shared.model.Stream
import com.normemex.shared.model.StreamBehaviorHints
import kotlinx.serialization.Serializable
import kotlinx.serialization.decodeFromString
import kotlinx.serialization.json.Json

object NuvioAdapter {

    /**
     * Unknown keys in a payload are skipped, but a missing field that has no default still makes
     * decoding throw.
     */
    private val json = Json { ignoreUnknownKeys = true }

    @Serializable
    data class NuvioManifest(
        val id: String,
        val name: String,
        val version: String,
        val description: String? = null,
        val logo: String? = null,
        val background: String? = null,
        val types: List<String> = emptyList(),
        val catalogs: List<NuvioCatalog> = emptyList(),
    )

    @Serializable
    data class NuvioCatalog(
        val id: String,
        val type: String,
        val name: String? = null,
    )

    @Serializable
    data class NuvioCatalogResponse(
        val metas: List<NuvioMeta> = emptyList(),
    )

    @Serializable
    data class NuvioMeta(
        val id: String,
        val type: String,
        val title: String,
        val poster: String? = null,
        val background: String? = null,
        val description: String? = null,
        val year: String? = null,
        val rating: Double? = null,
        val genres: List<String>? = null,
    ) {
        /**
         * Fields are copied one to one, and every item is tagged with the fixed source "nuvio".
         */
        fun toMediaItem(): MediaItem = MediaItem(
            id = id,
            title = title,
            posterUrl = poster,
            backdropUrl = background,
            description = description,
            type = type,
            year = year,
            rating = rating,
            genres = genres,
            source = "nuvio",
        )
    }

    @Serializable
    data class NuvioStreamResponse(
        val streams: List<NuvioStream> = emptyList(),
    )

    @Serializable
    data class NuvioStream(
        val url: String,
        val name: String? = null,
        val description: String? = null,
        val quality: String? = null,
        val size: Long? = null,
    ) {
        /**
         * Behavior hints are not read from the JSON; they are computed from name, description and
         * url.
         */
        fun toStream(): Stream = Stream(
            url = url,
            name = name,
            description = description,
            quality = quality,
            size = size,
            behaviorHints = StreamBehaviorHints.compute(name = name, description = description, url = url),
        )
    }

    /**
     * Only id, name, description and logo reach the config; type is fixed to "nuvio" and enabled
     * is always true.
     */
    fun mapManifest(jsonStr: String): AddonConfig {
        val manifest = json.decodeFromString<NuvioManifest>(jsonStr)
        return AddonConfig(
            id = manifest.id,
            name = manifest.name,
            type = "nuvio",
            enabled = true,
            description = manifest.description,
            logoUrl = manifest.logo,
        )
    }

    /**
     * A response without "metas" yields an empty list, while a meta lacking id, type or title
     * makes the whole decode throw.
     */
    fun mapCatalog(jsonStr: String): List<MediaItem> {
        val resp = json.decodeFromString<NuvioCatalogResponse>(jsonStr)
        return resp.metas.map { it.toMediaItem() }
    }

    /**
     * A response without "streams" yields an empty list, while any stream lacking url makes the
     * whole decode throw.
     */
    fun mapStreams(jsonStr: String): List<Stream> {
        val resp = json.decodeFromString<NuvioStreamResponse>(jsonStr)
        return resp.streams.map { it.toStream() }
    }
}
