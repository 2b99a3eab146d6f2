package com.normemex.shared.model

import java.net.URLDecoder

/** An installed addon: a catalog and stream source. */
data class AddonConfig(
    val id: String,
    val name: String,
    val type: String,
    val enabled: Boolean = true,
    val description: String? = null,
    val logoUrl: String? = null,
)

/** A movie, show or channel as the catalogs list it. */
data class MediaItem(
    val id: String,
    val title: String,
    val type: String,
    val source: String,
    val posterUrl: String? = null,
    val backdropUrl: String? = null,
    val description: String? = null,
    val year: String? = null,
    val rating: Double? = null,
    val genres: List<String>? = null,
)

/** One playable source of a media item, as an addon sends it. */
data class Stream(
    val url: String,
    val name: String? = null,
    val title: String? = null,
    val description: String? = null,
    val quality: String? = null,
    val size: Long? = null,
    val fileName: String? = null,
    val infoHash: String? = null,
    val sourceAddon: String? = null,
    val username: String? = null,
    val requestHeaders: Map<String, String>? = null,
    /** Set when the stream needs a proxy before a web player can play it. */
    val notWebReady: StreamBehaviorHints? = null,
    val behaviorHints: StreamBehaviorHints? = null,
)

data class StreamBehaviorHints(val filename: String? = null) {
    companion object {
        /** A video file name inside a text; the stream parser uses it too. */
        internal val videoFile = Regex("""[^\s/\\]+\.(mkv|mp4|avi|m4v|mov|webm|ts|wmv)(?![\w.])""", RegexOption.IGNORE_CASE)

        /** The file name is the first one the description names, else the url's last path segment. */
        fun compute(name: String?, description: String?, url: String): StreamBehaviorHints {
            val fromText = listOfNotNull(description, name).firstNotNullOfOrNull { videoFile.find(it)?.value }
            val fromUrl = url.substringBefore('?').substringBefore('#').substringAfter("://").substringAfter('/', "").trimEnd('/').substringAfterLast('/')
                .takeIf { it.isNotBlank() && !it.contains(':') }
                ?.let { runCatching { URLDecoder.decode(it, "UTF-8") }.getOrDefault(it) }
            return StreamBehaviorHints(filename = fromText ?: fromUrl)
        }
    }
}
