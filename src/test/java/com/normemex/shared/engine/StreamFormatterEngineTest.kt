/*
 * Checks StreamFormatterEngine.parseStreamMetadata on four kinds of stream: a local torrent
 * stream, a cached debrid stream, an uncached debrid stream built from look-alike patterns, and a
 * plain link with only a byte size. normalizeLayout is checked for its mapping from display names
 * to layout keys. The parser reads the name lines, title lines, file name, URL and size field
 * together.
 */
package com.normemex.shared.engine

import com.normemex.shared.model.Stream
import org.junit.Assert.assertEquals
import org.junit.Test

class StreamFormatterEngineTest {
    private val hash = "0123456789abcdef0123456789abcdef01234567"

    @Test
    fun parsesATorrentStream() {
        // The whole result is compared, so a new field in ParsedStreamMetadata needs its value
        // here; for example "DDP5.1.Atmos" gives "DD+ Atmos" and "5.1", "x265" gives "HEVC", and
        // "2160p" gives "4K" and "4K UHD".
        val m = StreamFormatterEngine.parseStreamMetadata(Stream(
            url = "http://127.0.0.1:11470/$hash/0",
            name = "Torrentio\n4k HDR",
            title = "Movie.2023.2160p.DV.HDR10.DDP5.1.Atmos.x265-GROUP.mkv\n👤 120 💾 12.4 GB ⚙️ ThePirateBay",
        ))
        // The hash comes from the URL path, and the clean title stops at the year, before the
        // quality tags.
        assertEquals(
            ParsedStreamMetadata(
                resolution = "4K", resolutionLabel = "4K UHD", resolutionNumeric = "2160p", is4K = true,
                hdr = "DV HDR10", audioCodec = "DD+ Atmos", audioChannels = "5.1", videoCodec = "HEVC",
                sizeStr = "12.4 GB", seedersStr = "120", releaseGroup = "GROUP", tracker = "ThePirateBay",
                languages = emptyList(), languageBadges = emptyList(), provider = "P2P", debridProvider = null,
                isCached = false, addonName = "Torrentio",
                title = "Movie.2023.2160p.DV.HDR10.DDP5.1.Atmos.x265-GROUP.mkv", cleanTitle = "Movie 2023",
                cleanedName = "Movie.2023.2160p.DV.HDR10.DDP5.1.Atmos.x265-GROUP",
                filename = "Movie.2023.2160p.DV.HDR10.DDP5.1.Atmos.x265-GROUP.mkv", hash = hash,
            ),
            m,
        )
    }

    @Test
    fun parsesACachedDebridStreamWithFlagsAndAFieldAfterTheTracker() {
        // "[RD+]" marks a cached RD stream, and the third title line carries language flags.
        val m = StreamFormatterEngine.parseStreamMetadata(Stream(
            url = "https://rd.example/d/XYZ/The.Matrix.1999.1080p.BluRay.x264.DTS-HD.MA.5.1-FGT.mkv",
            name = "[RD+] Torrentio\n1080p",
            title = "The Matrix 1999 BluRay\n💾 4.0 GB ⚙️ 1337x 👤 55\n🇬🇧 / 🇫🇷 / 🇮🇹",
            fileName = "The.Matrix.1999.1080p.BluRay.x264.DTS-HD.MA.5.1-FGT.mkv",
        ))
        assertEquals(listOf("RD", "RD", true), listOf(m.provider, m.debridProvider, m.isCached))
        assertEquals(listOf("1080p", "1080p FHD", "DTS-HD MA", "5.1", "AVC"),
            listOf(m.resolution, m.resolutionLabel, m.audioCodec, m.audioChannels, m.videoCodec))
        // The seeds field follows the tracker, yet seeds stay "55" and the tracker stays "1337x"
        // alone.
        assertEquals(listOf("4.0 GB", "55", "1337x", "FGT"), listOf(m.sizeStr, m.seedersStr, m.tracker, m.releaseGroup))
        // The three flags become full language names and two-letter badges, in their order on the
        // line.
        assertEquals(listOf("English", "French", "Italian"), m.languages)
        assertEquals(listOf("EN", "FR", "IT"), m.languageBadges)
        assertEquals(listOf("Torrentio", "The Matrix 1999"), listOf(m.addonName, m.cleanTitle))
    }

    @Test
    fun avoidsFalsePositives() {
        // Uncached debrid link, a size that looks like channels, WEB-DL at the end, a hyphenated
        // title, a language line marked with a globe, a GiB size and a telesync ".TS" tag.
        val m = StreamFormatterEngine.parseStreamMetadata(Stream(
            url = "https://rd.example/resolve/1",
            name = "[RD download] Torrentio\n720p",
            title = "Spider-Man.2002.TS.720p.WEB-DL\n💾 2.1 GiB ⚙️ YTS\n🌐 English",
        ))
        // "[RD download]" names the same provider but marks the stream as not cached.
        assertEquals(listOf("RD", "RD", false), listOf(m.provider, m.debridProvider, m.isCached))
        // "2.1 GiB" must not be read as 2.1 audio channels, and the GiB unit is kept as written.
        assertEquals(listOf(null, "2.1 GiB", "YTS"), listOf(m.audioChannels, m.sizeStr, m.tracker))
        assertEquals(listOf("English"), m.languages)
        // With no file name and no file in the URL, filename is an empty string, not null.
        assertEquals("", m.filename)
        val fromName = StreamFormatterEngine.parseStreamMetadata(Stream(url = "", fileName = "Spider-Man.2002.720p.WEB-DL.mkv"))
        // A trailing "WEB-DL" must not yield a release group "DL", and the hyphen in "Spider-Man"
        // stays in the clean title.
        assertEquals(listOf(null, "Spider-Man 2002"), listOf(fromName.releaseGroup, fromName.cleanTitle))
        // A bare hyphenated title gives no release group either.
        assertEquals(null, StreamFormatterEngine.parseStreamMetadata(Stream(url = "", fileName = "Spider-Man.mkv")).releaseGroup)
    }

    @Test
    fun aPlainLinkIsDirectWithItsByteSize() {
        val m = StreamFormatterEngine.parseStreamMetadata(
            Stream(url = "https://cdn.example.org/live", description = "💾 size unknown\nEvening News", size = 3L * (1L shl 29))
        )
        // No debrid tag and no torrent URL gives "Direct", and no resolution tag gives "SD".
        assertEquals(listOf("Direct", "SD", "SD", false), listOf(m.provider, m.resolution, m.resolutionLabel, m.is4K))
        assertEquals(listOf("1.5 GB", "Evening News", "Evening News", null), listOf(m.sizeStr, m.title, m.cleanTitle, m.cleanedName))
    }

    @Test
    fun normalizeLayoutMapsNamesToTheLayoutKeys() {
        val names = listOf("Max Info", "balanced", "SPECS-FIRST", "numeric media", " Provider_First ", "Minimal", "mono - first", "Pure Mono")
        // Case, spaces, hyphens and underscores are normalized, and the names are listed in the
        // order of LAYOUTS.
        assertEquals(StreamFormatterEngine.LAYOUTS, names.map { StreamFormatterEngine.normalizeLayout(it) })
        // Unknown names and the empty string both fall back to "max_info".
        assertEquals(listOf("max_info", "max_info"), listOf("grid", "").map { StreamFormatterEngine.normalizeLayout(it) })
    }
}
