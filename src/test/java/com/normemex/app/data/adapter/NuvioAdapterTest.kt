/*
 * Feeds addon-style JSON into NuvioAdapter's three mappers and compares the results with shared
 * models built in code, then checks StreamBehaviorHints.compute on its own. Mapped items and
 * addons carry the source tag "nuvio", and the addon comes back enabled. For streams, the file
 * name comes from the stream text when it holds a file-like token. Otherwise it comes from the
 * last URL path segment, percent-decoded and cut before any query or fragment.
 */
package com.normemex.app.data.adapter

import com.normemex.shared.model.AddonConfig
import com.normemex.shared.model.MediaItem
import com.normemex.shared.model.StreamBehaviorHints
import kotlinx.serialization.SerializationException
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertThrows
import org.junit.Test

class NuvioAdapterTest {
    @Test
    fun mapManifestGivesAnEnabledNuvioAddon() {
        val json = """{"id":"org.example.streams","name":"Example Streams","version":"1.2.0",
            "description":"Movies and series","logo":"https://example.org/logo.png","types":["movie"],
            "catalogs":[{"id":"top","type":"movie","name":"Top"}],"resources":["stream"],"idPrefixes":["tt"]}"""
        // Types, catalogs, resources and idPrefixes have no place in the expected AddonConfig.
        assertEquals(
            AddonConfig("org.example.streams", "Example Streams", "nuvio", true, "Movies and series", "https://example.org/logo.png"),
            NuvioAdapter.mapManifest(json),
        )
    }

    @Test
    fun mapCatalogGivesMediaItems() {
        val json = """{"metas":[{"id":"tt0133093","type":"movie","title":"The Matrix","poster":"https://img/p.jpg",
            "background":"https://img/b.jpg","description":"A hacker learns the truth.","year":"1999","rating":8.7,
            "genres":["Action","Sci-Fi"],"imdbRating":"8.7"},{"id":"tt0903747","type":"series","title":"Breaking Bad"}]}"""
        // The second entry gives only id, type and title, so its other MediaItem properties keep
        // their defaults; imdbRating has no place in the expected item.
        assertEquals(
            listOf(
                MediaItem("tt0133093", "The Matrix", "movie", "nuvio", "https://img/p.jpg", "https://img/b.jpg",
                    "A hacker learns the truth.", "1999", 8.7, listOf("Action", "Sci-Fi")),
                MediaItem("tt0903747", "Breaking Bad", "series", "nuvio"),
            ),
            NuvioAdapter.mapCatalog(json),
        )
    }

    @Test
    fun mapStreamsComputesFileNamesAndFailsOnAStreamWithoutUrl() {
        val streams = NuvioAdapter.mapStreams(
            """{"streams":[{"url":"https://cdn.example.org/dl/abc/Other%20Name.mkv","name":"Torrentio\n4k HDR",
            "description":"Movie.2023.2160p.HDR.x265-GROUP.mkv\n👤 120 💾 12.4 GB","quality":"2160p","size":13314398617,
            "behaviorHints":{"bingeGroup":"x"}},{"url":"https://cdn.example.org/dl/abc/Other%20Name.mkv?token=1"}]}"""
        )
        // The first stream's file name comes from the first line of its description, not from the
        // URL. The second stream has no text, so "Other%20Name.mkv" becomes "Other Name.mkv"
        // without "?token=1".
        assertEquals(listOf("Movie.2023.2160p.HDR.x265-GROUP.mkv", "Other Name.mkv"), streams.map { it.behaviorHints?.filename })
        assertEquals("Torrentio\n4k HDR", streams[0].name)
        assertEquals("2160p", streams[0].quality)
        assertEquals(13314398617L, streams[0].size)
        // Without a "streams" key the result is an empty list.
        assertEquals(emptyList<Any>(), NuvioAdapter.mapStreams("{}"))
        // One entry without a url fails the whole call, even though the first entry is valid.
        assertThrows(SerializationException::class.java) {
            NuvioAdapter.mapStreams("""{"streams":[{"url":"https://a/b.mkv"},{"name":"No link","infoHash":"abc"}]}""")
        }
    }

    @Test
    fun behaviorHintsTakeTheFileNameFromTextThenFromTheUrlPath() {
        fun hint(name: String?, description: String?, url: String) = StreamBehaviorHints.compute(name, description, url).filename
        // A file-like token inside the name wins over the URL's y.mkv.
        assertEquals("Show.S01E02.mp4", hint("Addon Show.S01E02.mp4", "1080p", "https://h/x/y.mkv"))
        // The trailing slash, query and fragment are dropped, and %20 is decoded.
        assertEquals("My Movie.mkv", hint(null, null, "https://h/files/My%20Movie.mkv/?a=b#t"))
        // A telesync tag is no ".ts" file; a bare host and a magnet link have no path segment.
        assertEquals("1", hint("Movie.2023.TS.x264-GRP", null, "https://h/v/1"))
        assertNull(hint(null, null, "https://cdn.example.org"))
        assertNull(hint(null, null, "magnet:?xt=urn:btih:abc&dn=Movie.mkv"))
    }
}
