/*
 * Builds a home-screen music widget with Glance. Each time content is requested, it pulls the
 * player controller, the remote repository and the local database from Koin. It reads the current
 * playback state, the offline tracks and the newest albums, and folds them into header strings and
 * a short recent list; a missing dependency or a failed read leaves placeholder text or an empty
 * list instead. All values are computed once before provideContent, so the rendered layout is a
 * snapshot until the widget is next updated. Taps open MainActivity or run ToggleFavoriteCallback,
 * TogglePlayPauseCallback or PlayWidgetRecentTrackCallback.
 */
package com.normemex.app.widget

import android.content.Context
import android.content.Intent
import android.net.Uri
import androidx.compose.runtime.Composable
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.glance.GlanceId
import androidx.glance.GlanceModifier
import androidx.glance.GlanceTheme
import androidx.glance.Image
import androidx.glance.ImageProvider
import androidx.glance.appwidget.GlanceAppWidget
import androidx.glance.appwidget.action.actionRunCallback
import androidx.glance.appwidget.action.actionStartActivity
import androidx.glance.appwidget.cornerRadius
import androidx.glance.appwidget.lazy.LazyColumn
import androidx.glance.appwidget.lazy.items
import androidx.glance.appwidget.provideContent
import androidx.glance.action.actionParametersOf
import androidx.glance.action.clickable
import androidx.glance.background
import androidx.glance.layout.Alignment
import androidx.glance.layout.Box
import androidx.glance.layout.Column
import androidx.glance.layout.Row
import androidx.glance.layout.Spacer
import androidx.glance.layout.fillMaxSize
import androidx.glance.layout.fillMaxWidth
import androidx.glance.layout.height
import androidx.glance.layout.padding
import androidx.glance.layout.size
import androidx.glance.layout.width
import androidx.glance.semantics.contentDescription
import androidx.glance.semantics.semantics
import androidx.glance.text.FontWeight
import androidx.glance.text.Text
import androidx.glance.text.TextStyle
import com.normemex.app.MainActivity
import com.normemex.app.R
import com.normemex.app.data.local.AuraDatabase
import com.normemex.app.util.AudioPlayerController
import com.normemex.shared.repository.NavidromeRepository
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

/**
 * KoinComponent is what makes inject() available here without constructor injection, which a
 * GlanceAppWidget cannot easily receive.
 */
class AuraMusicWidget : GlanceAppWidget(), KoinComponent {

    /**
     * Gathers every value the layout needs first and hands only plain values to the composable, so
     * nothing inside the layout touches Koin, the database or the network.
     */
    override suspend fun provideGlance(context: Context, id: GlanceId) {
        // inject() is lazy and resolution happens at .value, so wrapping .value in runCatching
        // turns a missing or failing Koin binding into null rather than crashing the widget.
        val controller = runCatching { inject<AudioPlayerController>().value }.getOrNull()
        val repository = runCatching { inject<NavidromeRepository>().value }.getOrNull()
        val database = runCatching { inject<AuraDatabase>().value }.getOrNull()

        // The playback state is read once here and not observed, so later player changes do not
        // reach this content until provideGlance runs again.
        val state = controller?.playbackState?.value
        val currentSong = state?.currentSong
        // Comparing with true maps a null state or a null flag to false, so a missing controller
        // shows the paused look.
        val isPlaying = state?.isPlaying == true
        val currentSongStarred = currentSong?.starred == true
        // A missing database or an exception from the DAO both end as an empty list through
        // orEmpty, so the code below never sees null.
        val offlineTracks = database?.let {
            runCatching { it.offlineMusicDao().getAllTracks() }.getOrNull()
        }.orEmpty()

        // The album fetch runs on Dispatchers.IO, and a missing repository or any thrown error
        // becomes an empty list; at most 6 are requested but only 3 are used below.
        val recentAlbums = repository?.let {
            withContext(Dispatchers.IO) {
                runCatching { it.getNewestAlbums(size = 6) }.getOrNull()
            }
        }.orEmpty()

        // Albums go in first, then tracks, so albums always lead the list and the title check
        // below sees them; the list holds at most 3 + 4 = 7 items.
        val recentItems = mutableListOf<RecentMusicItem>()
        // Album items reuse the album name as meta and carry the fixed ALBUM badge, and their id
        // is the album id, not a track id.
        recentAlbums
            .take(3)
            .forEach { album ->
                recentItems.add(
                    RecentMusicItem(
                        id = album.id,
                        title = album.name,
                        subtitle = album.artist ?: "Unknown Artist",
                        meta = album.name,
                        badge = "ALBUM",
                        isAlbum = true
                    )
                )
            }

        // Only the first four offline tracks are considered, and skipped ones are not replaced
        // from further down. If track 1 is the current song and track 2 shares a title with an
        // album, only 2 tracks are added, giving 5 items.
        offlineTracks
            .take(4)
            .forEach { track ->
                if (track.id == currentSong?.id) return@forEach
                // The title match covers albums and earlier tracks alike, so a track named like an
                // album already in the list is dropped; return@forEach acts like continue.
                if (recentItems.any { it.title == track.title }) return@forEach

                // A bit rate of 320 gives the suffix " 320k" and null gives an empty suffix.
                // Unlike the header, a bit rate of 0 still yields " 0k", so a null format with 0
                // becomes "FLAC 0k".
                val quality = track.bitRate?.let { " ${it}k" }.orEmpty()
                recentItems.add(
                    RecentMusicItem(
                        id = track.id,
                        title = track.title,
                        subtitle = track.artist ?: "Unknown Artist",
                        meta = track.album,
                        badge = (track.format ?: "FLAC").uppercase() + quality,
                        isAlbum = false
                    )
                )
            }

        // Each header field falls back on its own, from the current song to the first offline
        // track to a fixed placeholder. A playing song with a null artist therefore shows the
        // first offline track's artist.
        val fallbackOffline = offlineTracks.firstOrNull()
        val title = currentSong?.title ?: fallbackOffline?.title ?: "Music Vault"
        val artist = currentSong?.artist ?: fallbackOffline?.artist ?: "Subsonic Hi-Fi"
        val album = currentSong?.album ?: fallbackOffline?.album ?: "Lossless Vault"
        // The song uses its file suffix and the offline track uses its format field; both are
        // uppercased, so "flac" shows as "FLAC".
        val format = (currentSong?.suffix ?: fallbackOffline?.format ?: "FLAC").uppercase()
        val bitRateKbps = currentSong?.bitRate ?: fallbackOffline?.bitRate
        // Only a positive bit rate is appended: 320 gives "FLAC 320k", while 0 or null leaves just
        // "FLAC".
        val formatMeta = if (bitRateKbps != null && bitRateKbps > 0) "$format ${bitRateKbps}k" else format

        // The lambda captures the already computed values, so recomposing it does no further
        // reads.
        provideContent {
            MusicWidgetContent(
                context,
                title,
                artist,
                album,
                formatMeta,
                isPlaying,
                currentSongStarred,
                recentItems
            )
        }
    }

    /**
     * Lays out a header row, a now-playing card with favorite and play/pause buttons, then either
     * the recent list or an empty-state message. The arguments are a fixed snapshot, and all
     * actions are encoded as intents or callback classes.
     */
    @Composable
    private fun MusicWidgetContent(
        context: Context,
        title: String,
        artist: String,
        album: String,
        formatMeta: String,
        isPlaying: Boolean,
        currentSongStarred: Boolean,
        recentItems: List<RecentMusicItem>
    ) {
        // Opens the player screen, reusing an existing instance if it is on top
        val openPlayerIntent = Intent(Intent.ACTION_VIEW, Uri.parse("aura://music"), context, MainActivity::class.java)
        openPlayerIntent.flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_SINGLE_TOP

        // The root gets a single spoken summary. The count covers albums and tracks together. With
        // nothing playing and no data it reads "Ready: Music Vault by Subsonic Hi-Fi. Shows 0
        // recently played albums and tracks."
        val widgetDescription = buildString {
            append("TheAura Music Widget. ")
            if (isPlaying) {
                append("Now playing: $title by $artist. ")
            } else {
                append("Ready: $title by $artist. ")
            }
            append("Shows ${recentItems.size} recently played albums and tracks. Double tap to open player.")
        }

        // Background and cornerRadius come before padding, so the 12dp padding sits inside the
        // rounded surface rather than around it.
        Box(
            modifier = GlanceModifier
                .fillMaxSize()
                .background(GlanceTheme.colors.surface)
                .cornerRadius(24.dp)
                .padding(12.dp)
                .semantics { contentDescription = widgetDescription }
        ) {
            Column(modifier = GlanceModifier.fillMaxSize()) {
                // The app mark, name and status label share one row.
                Row(
                    modifier = GlanceModifier.fillMaxWidth().padding(bottom = 6.dp),
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    Image(
                        provider = ImageProvider(R.drawable.ic_widget_auseklis),
                        contentDescription = null,
                        modifier = GlanceModifier.size(16.dp)
                    )
                    Spacer(modifier = GlanceModifier.width(6.dp))
                    Text(
                        "THEAURA MUSIC",
                        style = TextStyle(
                            color = GlanceTheme.colors.primary,
                            fontSize = 12.sp,
                            fontWeight = FontWeight.Bold
                        )
                    )
                    // The weighted spacer takes the leftover width and pushes the status label to
                    // the end of the row.
                    Spacer(modifier = GlanceModifier.defaultWeight())
                    Text(
                        if (isPlaying) "● PLAYING HI-FI" else "VAULT READY",
                        style = TextStyle(
                            color = if (isPlaying) GlanceTheme.colors.primary else GlanceTheme.colors.onSurfaceVariant,
                            fontSize = 9.sp,
                            fontWeight = FontWeight.Bold
                        )
                    )
                }

                // Tapping anywhere on the card opens the player through openPlayerIntent; the
                // favorite and play boxes carry their own clickable, so taps on them run their
                // callbacks instead.
                Row(
                    modifier = GlanceModifier
                        .fillMaxWidth()
                        .background(GlanceTheme.colors.surfaceVariant)
                        .cornerRadius(14.dp)
                        .padding(10.dp)
                        .clickable(actionStartActivity(openPlayerIntent)),
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    // The weight lets the text column take the width left after the two fixed-size
                    // buttons and spacers.
                    Column(modifier = GlanceModifier.defaultWeight()) {
                        Row(verticalAlignment = Alignment.CenterVertically) {
                            // The weighted title shrinks first and is cut to one line, so the
                            // format chip next to it stays visible for long titles.
                            Text(
                                title,
                                modifier = GlanceModifier.defaultWeight(),
                                style = TextStyle(
                                    color = GlanceTheme.colors.onSurface,
                                    fontSize = 13.sp,
                                    fontWeight = FontWeight.Bold
                                ),
                                maxLines = 1
                            )
                            Spacer(modifier = GlanceModifier.width(4.dp))
                            Box(
                                modifier = GlanceModifier
                                    .background(GlanceTheme.colors.surface)
                                    .cornerRadius(4.dp)
                                    .padding(horizontal = 4.dp, vertical = 1.dp)
                            ) {
                                Text(
                                    formatMeta,
                                    style = TextStyle(
                                        color = GlanceTheme.colors.primary,
                                        fontSize = 8.sp,
                                        fontWeight = FontWeight.Bold
                                    )
                                )
                            }
                        }
                        Spacer(modifier = GlanceModifier.height(2.dp))
                        // Artist and album share one line and are cut to it.
                        Text(
                            "$artist • $album",
                            style = TextStyle(
                                color = GlanceTheme.colors.onSurfaceVariant,
                                fontSize = 10.sp
                            ),
                            maxLines = 1
                        )
                    }

                    Spacer(modifier = GlanceModifier.width(8.dp))
                    // A 30dp box with a 15dp radius is a circle. The callback gets no parameters,
                    // so the song it acts on is decided inside ToggleFavoriteCallback, and the
                    // icon shows the starred flag captured when the snapshot was taken.
                    Box(
                        modifier = GlanceModifier
                            .size(30.dp)
                            .background(GlanceTheme.colors.surface)
                            .cornerRadius(15.dp)
                            .clickable(actionRunCallback<ToggleFavoriteCallback>())
                            .semantics {
                                // The spoken label names the action a tap will perform, not the
                                // current state; the icon's own description gives the state.
                                contentDescription = if (currentSongStarred) {
                                    "Remove $title from favorites"
                                } else {
                                    "Add $title to favorites"
                                }
                            },
                        contentAlignment = Alignment.Center
                    ) {
                        Image(
                            provider = ImageProvider(
                                if (currentSongStarred) R.drawable.ic_widget_favorite_on else R.drawable.ic_widget_favorite_off
                            ),
                            contentDescription = if (currentSongStarred) "Favorited" else "Not favorited",
                            modifier = GlanceModifier.size(16.dp)
                        )
                    }
                    Spacer(modifier = GlanceModifier.width(6.dp))
                    // A 34dp box with a 17dp radius is a circle. Which icon and label appear
                    // depends on the isPlaying snapshot, so they can be stale if playback changed
                    // after the last update.
                    Box(
                        modifier = GlanceModifier
                            .size(34.dp)
                            .background(GlanceTheme.colors.primary)
                            .cornerRadius(17.dp)
                            .clickable(actionRunCallback<TogglePlayPauseCallback>())
                            .semantics {
                                contentDescription = (if (isPlaying) "Pause " else "Play ") + title
                            },
                        contentAlignment = Alignment.Center
                    ) {
                        Image(
                            provider = ImageProvider(
                                if (isPlaying) R.drawable.ic_widget_pause else R.drawable.ic_widget_play
                            ),
                            contentDescription = if (isPlaying) "Pause" else "Play",
                            modifier = GlanceModifier.size(18.dp)
                        )
                    }
                }

                Spacer(modifier = GlanceModifier.height(8.dp))

                Row(
                    modifier = GlanceModifier
                        .fillMaxWidth()
                        .padding(horizontal = 2.dp, vertical = 2.dp),
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    Text(
                        "RECENTLY PLAYED",
                        modifier = GlanceModifier.defaultWeight(),
                        style = TextStyle(
                            color = GlanceTheme.colors.onSurfaceVariant,
                            fontSize = 9.sp,
                            fontWeight = FontWeight.Bold
                        )
                    )
                }

                // With no albums and no offline tracks, the whole remaining area is centred text
                // that opens the player like the card does.
                if (recentItems.isEmpty()) {
                    Box(
                        modifier = GlanceModifier.fillMaxSize(),
                        contentAlignment = Alignment.Center
                    ) {
                        Text(
                            "No recently played tracks yet. Tap to browse.",
                            modifier = GlanceModifier.clickable(actionStartActivity(openPlayerIntent)),
                            style = TextStyle(
                                color = GlanceTheme.colors.onSurfaceVariant,
                                fontSize = 11.sp
                            )
                        )
                    }
                } else {
                    // Each row opens MainActivity with a plain intent, without the aura URI or the
                    // flags used by openPlayerIntent. Only the round button starts playback.
                    LazyColumn(modifier = GlanceModifier.fillMaxSize()) {
                        // The first vertical padding falls outside the background and spaces the
                        // rows apart, and the second is inner padding inside the rounded tile.
                        items(recentItems) { item ->
                            Row(
                                modifier = GlanceModifier
                                    .fillMaxWidth()
                                    .padding(vertical = 4.dp)
                                    .background(GlanceTheme.colors.surfaceVariant)
                                    .cornerRadius(10.dp)
                                    .padding(horizontal = 6.dp, vertical = 6.dp)
                                    .clickable(actionStartActivity(Intent(context, MainActivity::class.java))),
                                verticalAlignment = Alignment.CenterVertically
                            ) {
                                Column(modifier = GlanceModifier.defaultWeight()) {
                                    Text(
                                        item.title,
                                        style = TextStyle(
                                            color = GlanceTheme.colors.onSurface,
                                            fontSize = 10.sp,
                                            fontWeight = FontWeight.Bold
                                        ),
                                        maxLines = 1
                                    )
                                    Spacer(modifier = GlanceModifier.height(1.dp))
                                    Text(
                                        item.subtitle,
                                        style = TextStyle(
                                            color = GlanceTheme.colors.onSurfaceVariant,
                                            fontSize = 8.sp
                                        ),
                                        maxLines = 1
                                    )
                                }

                                Spacer(modifier = GlanceModifier.width(6.dp))
                                // The badge is "ALBUM" for albums, or the format plus any bit
                                // rate, such as "MP3 320k", for tracks.
                                Box(
                                    modifier = GlanceModifier
                                        .background(GlanceTheme.colors.surface)
                                        .cornerRadius(4.dp)
                                        .padding(horizontal = 4.dp, vertical = 2.dp)
                                ) {
                                    Text(
                                        item.badge,
                                        style = TextStyle(
                                            color = GlanceTheme.colors.primary,
                                            fontSize = 8.sp,
                                            fontWeight = FontWeight.Bold
                                        )
                                    )
                                }

                                Spacer(modifier = GlanceModifier.width(6.dp))
                                // A 24dp box with a 12dp radius is a circle. Only item.id is
                                // passed under KEY_TRACK_ID, and isAlbum is not sent. For album
                                // items the callback receives an album id.
                                Box(
                                    modifier = GlanceModifier
                                        .size(24.dp)
                                        .background(GlanceTheme.colors.primary)
                                        .cornerRadius(12.dp)
                                        .clickable(actionRunCallback<PlayWidgetRecentTrackCallback>(
                                            parameters = actionParametersOf(
                                                PlayWidgetRecentTrackCallback.KEY_TRACK_ID to item.id
                                            )
                                        ))
                                        .semantics {
                                            contentDescription = "Play ${item.title}"
                                        },
                                    contentAlignment = Alignment.Center
                                ) {
                                    Text(
                                        "▶",
                                        style = TextStyle(
                                            color = GlanceTheme.colors.onPrimary,
                                            fontSize = 8.sp,
                                            fontWeight = FontWeight.Bold
                                        )
                                    )
                                }
                            }
                        }
                    }
                }
            }
        }
    }
}
