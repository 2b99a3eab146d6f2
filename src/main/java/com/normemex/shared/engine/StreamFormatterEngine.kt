/*
 * Turns the loose texts an addon sends with a stream into the fields a stream row shows.
 * parseStreamMetadata joins name, title, description and both file names into one text and runs a
 * set of regexes and ordered tables over it for resolution, HDR, audio, video codec, debrid tag,
 * size, seeders, tracker and languages. The file name also yields a cleaned name, a release group
 * and a readable title. The object keeps only compiled patterns and tables, so calls share no
 * changing state. normalizeLayout maps a free-form layout name onto one of LAYOUTS.
 */
package com.normemex.shared.engine

import com.normemex.shared.model.Stream
import com.normemex.shared.model.StreamBehaviorHints
import java.util.Locale

/** What a stream row shows, worked out from the texts an addon sends with the stream. */
data class ParsedStreamMetadata(
    val resolution: String,
    val resolutionLabel: String,
    val resolutionNumeric: String,
    val is4K: Boolean,
    val hdr: String?,
    val audioCodec: String?,
    val audioChannels: String?,
    val videoCodec: String?,
    val sizeStr: String?,
    val seedersStr: String?,
    val releaseGroup: String?,
    val tracker: String?,
    /** Full language names, e.g. "English". */
    val languages: List<String>,
    /** Short language codes for badges, e.g. "EN". */
    val languageBadges: List<String>,
    /** The debrid service, "P2P" for a plain torrent, "Direct" for a plain link. */
    val provider: String,
    val debridProvider: String?,
    val isCached: Boolean,
    val addonName: String?,
    val title: String?,
    val cleanTitle: String,
    /** The file name without its extension, null when there is no file name. */
    val cleanedName: String?,
    val filename: String,
    val hash: String?,
)

object StreamFormatterEngine {
    /**
     * The first key is also the fallback of normalizeLayout.
     */
    val LAYOUTS = listOf("max_info", "balanced", "specs_first", "numeric_media", "provider_first", "minimal", "mono_first", "pure_mono")

    private val ignore = RegexOption.IGNORE_CASE
    /**
     * The lookarounds stop matches inside longer tokens, so "4kbps" or "x1080p5" give no
     * resolution.
     */
    private val resolutionRegex = Regex("""(?<![a-z0-9])(2160p|4k|uhd|1440p|1080p|720p|576p|480p|360p)(?![a-z0-9])""", ignore)
    private val videoFile = StreamBehaviorHints.videoFile
    /**
     * Group 1 is the service code and group 2 the optional marker; only "+" or "⚡" counts as
     * cached, so "[RD download]" is uncached.
     */
    private val debridTag = Regex("""\[(RD|AD|PM|TB|DL|ED|OC)(\+|⚡| download)?]""", ignore)
    private val sizeRegex = Regex("""(\d+(?:[.,]\d+)?)\s*(TB|GB|MB|GiB|MiB)\b""", ignore)
    /**
     * Takes the number after a person icon or after "seeder"/"seeders".
     */
    private val seedersRegex = Regex("""(?:👤|seeders?:?)\s*(\d+)""", ignore)
    /**
     * The tracker name runs from the gear icon up to a newline, a pipe or the next symbol
     * character.
     */
    private val trackerRegex = Regex("""⚙\uFE0F?\s*([^\n|\p{So}]+)""")
    /**
     * "5.1" counts as channels, but not in "15.1" or "2.1 GB", which is a size.
     */
    private val channelsRegex = Regex("""(?<!\d)([2-8]\.[01])(?!\d|\s*(TB|GB|MB|GiB|MiB)\b)""", ignore)
    /**
     * Takes the "-NAME" at the end of a dotted release name, e.g. "Movie.2020.x264-GROUP" gives
     * "GROUP"; endings DL, Ray and Rip are excluded, so "Movie.WEB-DL" gives none.
     */
    private val groupRegex = Regex("""(?<=[._\s][A-Za-z0-9]{1,30})-(?!(?:DL|Ray|Rip)$)([A-Za-z0-9]+)$""", ignore)
    /**
     * Forty hex digits standing alone, the length of a BitTorrent v1 info hash.
     */
    private val hashRegex = Regex("""(?<![a-f0-9])([a-f0-9]{40})(?![a-f0-9])""", ignore)
    /** Where a release name's title ends: at its year (kept) or its resolution. */
    private val titleEnd = Regex("""[ ._(\[]((?:19|20)\d{2})(?:[ ._)\]]|$)|[ ._](2160p|1440p|1080p|720p|480p|4k)\b""", ignore)

    /**
     * Every matching tag is kept, in this order.
     */
    private val hdrTags = listOf(
        "DV" to Regex("""\b(DV|DoVi|Dolby[ .]?Vision)\b""", ignore),
        "HDR10+" to Regex("""\bHDR10(\+|Plus)""", ignore),
        "HDR10" to Regex("""\bHDR10(?![+p])""", ignore),
        "HDR" to Regex("""\bHDR(?!10)\b""", ignore),
        "HLG" to Regex("""\bHLG\b""", ignore),
    )
    /**
     * Only the first match counts, so the specific names come first: "DTS-HD MA" would also match
     * the plain "DTS" pattern.
     */
    private val audioCodecs = listOf(
        "TrueHD" to Regex("""\bTrueHD\b""", ignore),
        "DTS-HD MA" to Regex("""\bDTS[- .]?HD[- .]?MA\b""", ignore),
        "DTS:X" to Regex("""\bDTS[- .:]?X\b""", ignore),
        "DTS" to Regex("""\bDTS\b""", ignore),
        "DD+" to Regex("""\b(DDP|DD\+|E-?AC-?3)""", ignore),
        "DD" to Regex("""\b(DD|AC-?3)(?![+p])""", ignore),
        "AAC" to Regex("""\bAAC""", ignore),
        "FLAC" to Regex("""\bFLAC\b""", ignore),
        "OPUS" to Regex("""\bOPUS\b""", ignore),
    )
    /**
     * The first match wins, so a text naming both x265 and x264 reports HEVC.
     */
    private val videoCodecs = listOf(
        "HEVC" to Regex("""\b(x265|h\.?265|HEVC)\b""", ignore),
        "AVC" to Regex("""\b(x264|h\.?264|AVC)\b""", ignore),
        "AV1" to Regex("""\bAV1\b""", ignore),
        "VP9" to Regex("""\bVP9\b""", ignore),
    )
    /** Name, badge, and the flags and words addons write for a language. */
    private val languageTable = listOf(
        Triple("Multi", "MULTI", Regex("""\bMULTI\b""", ignore)),
        Triple("English", "EN", Regex("""🇬🇧|🇺🇸|\b(ENG|English)\b""", ignore)),
        Triple("French", "FR", Regex("""🇫🇷|\b(FRENCH|TRUEFRENCH|VFF|VFQ)\b""", ignore)),
        Triple("German", "DE", Regex("""🇩🇪|\b(GER|German|Deutsch)\b""", ignore)),
        Triple("Spanish", "ES", Regex("""🇪🇸|🇲🇽|\b(SPA|Spanish|Castellano)\b""", ignore)),
        Triple("Italian", "IT", Regex("""🇮🇹|\b(ITA|Italian)\b""", ignore)),
        Triple("Portuguese", "PT", Regex("""🇵🇹|🇧🇷|\b(POR|Portuguese)\b""", ignore)),
        Triple("Russian", "RU", Regex("""🇷🇺|\b(RUS|Russian)\b""", ignore)),
        Triple("Japanese", "JA", Regex("""🇯🇵|\b(JPN|Japanese)\b""", ignore)),
        Triple("Hindi", "HI", Regex("""🇮🇳|\bHindi\b""", ignore)),
    )
    /**
     * Title lines starting with these icons are stats lines and are skipped when the title is
     * picked.
     */
    private val decorations = listOf("🎥", "💾", "⚡", "👤", "⚙", "🌐", "🔗")

    /** Maps a layout name in any case, with spaces or dashes, to its key; unknown names give max_info. */
    fun normalizeLayout(layout: String): String {
        // For example " Specs First " becomes "specs_first".
        val key = layout.trim().lowercase(Locale.ROOT).replace(Regex("""[\s\-]+"""), "_")
        return if (key in LAYOUTS) key else "max_info"
    }

    fun parseStreamMetadata(stream: Stream): ParsedStreamMetadata {
        // Missing parts are skipped; newlines keep each part's lines apart for the line-based
        // patterns.
        val text = listOfNotNull(stream.name, stream.title, stream.description, stream.fileName, stream.behaviorHints?.filename)
            .joinToString("\n")
        // The explicit file names win; otherwise the first video file name in the text is used,
        // and "" when there is none.
        val filename = (stream.fileName ?: stream.behaviorHints?.filename ?: videoFile.find(text)?.value)?.trim().orEmpty()

        val resolutionToken = resolutionRegex.find(text)?.value?.lowercase(Locale.ROOT)
        // All 4K spellings fold into "2160p"; with no token the stream counts as SD.
        val numeric = when (resolutionToken) {
            "4k", "uhd", "2160p" -> "2160p"
            null -> "SD"
            else -> resolutionToken
        }
        // Any other token is labelled as SD, e.g. "480p" gives "480p" and "480p SD".
        val (resolution, label) = when (numeric) {
            "2160p" -> "4K" to "4K UHD"
            "1440p" -> "1440p" to "1440p QHD"
            "1080p" -> "1080p" to "1080p FHD"
            "720p" -> "720p" to "720p HD"
            "SD" -> "SD" to "SD"
            else -> numeric to "$numeric SD"
        }

        // Plain HDR is dropped when an HDR10 tag is present, and an empty list becomes null; e.g.
        // a text with "DV" and "HDR10" gives "DV HDR10".
        val hdr = hdrTags.filter { it.second.containsMatchIn(text) }.map { it.first }
            .let { tags -> if ("HDR10" in tags || "HDR10+" in tags) tags - "HDR" else tags }
            .joinToString(" ").ifEmpty { null }
        val audio = audioCodecs.firstOrNull { it.second.containsMatchIn(text) }?.first
        val atmos = Regex("""\bAtmos\b""", ignore).containsMatchIn(text)
        val audioCodec = when {
            // For example TrueHD with Atmos gives "TrueHD Atmos", and Atmos alone gives "Atmos".
            audio != null && atmos -> "$audio Atmos"
            atmos -> "Atmos"
            else -> audio
        }

        val debrid = debridTag.find(text)
        val debridProvider = debrid?.groupValues?.get(1)?.uppercase(Locale.ROOT)
        val isCached = debrid != null && (debrid.groupValues[2] == "+" || debrid.groupValues[2] == "⚡")
        // The stream's own info hash wins over one found in its url.
        val hash = stream.infoHash ?: hashRegex.find(stream.url)?.value?.lowercase(Locale.ROOT)
        val seeders = seedersRegex.find(text)?.groupValues?.get(1)
        // For example "[RD+]" gives "RD"; with no tag, a hash or seeder count gives "P2P", and
        // anything else gives "Direct".
        val provider = debridProvider ?: if (hash != null || seeders != null) "P2P" else "Direct"

        // Every matching language is kept, in the order of the table.
        val languages = languageTable.filter { it.third.containsMatchIn(text) }
        // The extension is cut only when the whole name is a video file name.
        val cleanedName = filename.takeIf { it.isNotBlank() }?.let { name ->
            if (videoFile.matches(name)) name.substringBeforeLast('.') else name
        }
        // The title falls back to the description only when the title is null, not when it is
        // blank.
        val title = (stream.title ?: stream.description)?.lineSequence()?.map { it.trim() }
            ?.firstOrNull { line -> line.isNotBlank() && decorations.none { line.startsWith(it) } }
        // For example "[RD+] Torrentio 1080p" gives "Torrentio"; a name that is only tags gives
        // null.
        val addonName = stream.name?.lineSequence()?.firstOrNull()
            ?.replace(debridTag, "")?.replace(resolutionRegex, "")?.trim()?.ifBlank { null }

        return ParsedStreamMetadata(
            resolution = resolution,
            resolutionLabel = label,
            resolutionNumeric = numeric,
            is4K = numeric == "2160p",
            hdr = hdr,
            audioCodec = audioCodec,
            audioChannels = channelsRegex.find(text)?.value,
            videoCodec = videoCodecs.firstOrNull { it.second.containsMatchIn(text) }?.first,
            sizeStr = sizeRegex.find(text)?.let { "${it.groupValues[1].replace(',', '.')} ${it.groupValues[2].uppercase(Locale.ROOT).replace("IB", "iB")}" }
                ?: stream.size?.let { formatBytes(it) },
            seedersStr = seeders,
            releaseGroup = cleanedName?.let { groupRegex.find(it)?.groupValues?.get(1) },
            tracker = trackerRegex.find(text)?.groupValues?.get(1)?.trim(),
            languages = languages.map { it.first },
            languageBadges = languages.map { it.second },
            provider = provider,
            debridProvider = debridProvider,
            isCached = isCached,
            addonName = addonName,
            title = title,
            cleanTitle = cleanedName?.let { name ->
                val end = titleEnd.find(name)
                // For example "The.Movie.2019.1080p" ends at ".2019." and becomes "The.Movie
                // 2019"; when the match is a resolution, group 1 is empty and only a trailing
                // space is added.
                val head = if (end == null) name else name.substring(0, end.range.first) + " " + end.groupValues[1]
                // A blank result falls back to the title and then to "Unknown".
                head.replace('.', ' ').replace('_', ' ').trim().ifBlank { null }
            } ?: title ?: "Unknown",
            cleanedName = cleanedName,
            filename = filename,
            hash = hash,
        )
    }

    /**
     * Binary units: 1610612736 bytes gives "1.5 GB", and 524288000 bytes gives "500 MB".
     */
    private fun formatBytes(bytes: Long): String = when {
        bytes >= 1L shl 30 -> String.format(Locale.ROOT, "%.1f GB", bytes / (1L shl 30).toDouble())
        else -> String.format(Locale.ROOT, "%.0f MB", bytes / (1L shl 20).toDouble())
    }
}
