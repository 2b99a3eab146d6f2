/*
 * Renders a home-screen music widget that shows one track and offers favourite, previous,
 * play/pause and next buttons. provideGlance reads the player's state once and queries the
 * database only when no song is loaded. It picks each display value in a fixed order (current
 * song, then first offline track, then a built-in default) and hands plain strings and booleans to
 * ControlWidgetContent. ControlWidgetContent builds the layout: the left area opens MainActivity
 * through a deep-link intent, and each button fires its own Glance action callback. State is
 * captured before provideContent, so the widget shows what was true at that call and does not
 * follow later changes to playbackState.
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
import androidx.glance.action.clickable
import androidx.glance.appwidget.GlanceAppWidget
import androidx.glance.appwidget.action.actionRunCallback
import androidx.glance.appwidget.action.actionStartActivity
import androidx.glance.appwidget.cornerRadius
import androidx.glance.appwidget.provideContent
import androidx.glance.background
import androidx.glance.layout.Alignment
import androidx.glance.layout.Box
import androidx.glance.layout.Column
import androidx.glance.layout.Row
import androidx.glance.layout.Spacer
import androidx.glance.layout.fillMaxHeight
import androidx.glance.layout.fillMaxSize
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
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

/**
 * Implements KoinComponent so it can call inject() for its dependencies, because the widget
 * receives no constructor arguments.
 */
class AuraMusicControlWidget : GlanceAppWidget(), KoinComponent {

    /**
     * Each displayed field is resolved in the same order: the loaded song, then the first offline
     * track (only when no song is loaded), then a fixed default string.
     */
    override suspend fun provideGlance(context: Context, id: GlanceId) {
        // inject() is lazy, so .value forces resolution inside runCatching; if Koin cannot supply
        // the dependency, the exception becomes null and the widget still renders with fallbacks
        // instead of failing.
        val audioPlayerController = runCatching { inject<AudioPlayerController>().value }.getOrNull()
        val database = runCatching { inject<AuraDatabase>().value }.getOrNull()

        // Takes a single snapshot of the player state; a null controller, state or song all end up
        // as currentSong == null.
        val playbackState = audioPlayerController?.playbackState?.value
        val currentSong = playbackState?.currentSong
        // Fall back to the first offline track when nothing is loaded in the player
        val offlineTrack = if (currentSong == null && database != null) {
            // Runs only when no song is loaded and the database resolved. An empty track list
            // (firstOrNull) or a throwing query both yield null, which leaves the hard-coded
            // defaults.
            runCatching { database.offlineMusicDao().getAllTracks().firstOrNull() }.getOrNull()
        } else {
            null
        }

        // For example, with no loaded song and an offline track titled "Intro", the title is
        // "Intro"; with neither, it is "Music Vault".
        val title = currentSong?.title ?: offlineTrack?.title ?: "Music Vault"
        val artist = currentSong?.artist ?: offlineTrack?.artist ?: "TheAura Hi-Fi"
        val album = currentSong?.album ?: offlineTrack?.album ?: "Lossless Vault"
        
        // A song supplies its suffix and an offline track supplies its format field; the result is
        // uppercased below, so "flac" and "FLAC" display the same.
        val rawFormat = currentSong?.suffix ?: offlineTrack?.format ?: "FLAC"
        val bitRate = currentSong?.bitRate ?: offlineTrack?.bitRate
        // The bitrate is appended only when it is known and positive. Suffix "flac" with bitRate
        // 1411 gives "FLAC 1411k"; a null or 0 bitrate gives just "FLAC".
        val formatStr = if (bitRate != null && bitRate > 0) {
            "${rawFormat.uppercase()} ${bitRate}k"
        } else {
            rawFormat.uppercase()
        }
        
        // The == true comparisons turn a missing player or song into false. isFavorite comes only
        // from the loaded song, so an offline fallback track always shows as not favourited.
        val isPlaying = playbackState?.isPlaying == true
        val isFavorite = currentSong?.starred == true

        // The lambda captures the values computed above, so the composition shows them as fixed
        // values; new data appears only when provideGlance runs again.
        provideContent {
            ControlWidgetContent(
                context = context,
                title = title,
                artist = artist,
                album = album,
                formatStr = formatStr,
                isPlaying = isPlaying,
                isFavorite = isFavorite
            )
        }
    }

    /**
     * Stateless: everything it shows comes from its parameters, and all playback changes are
     * delegated to the callback actions attached to the buttons.
     */
    @Composable
    private fun ControlWidgetContent(
        context: Context,
        title: String,
        artist: String,
        album: String,
        formatStr: String,
        isPlaying: Boolean,
        isFavorite: Boolean
    ) {
        val intent = Intent(Intent.ACTION_VIEW, Uri.parse("aura://music"), context, MainActivity::class.java).apply {
            flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_SINGLE_TOP
        }

        // For example, playing "Intro" by "Band" from "Live" in "FLAC", not favourited, gives
        // "Currently playing: Intro by Band, from album Live. Audio format: FLAC. Double tap to
        // open TheAura Music."
        val accessibilityDescription = buildString {
            val statePrefix = if (isPlaying) "Currently playing: " else "Ready to play: "
            append("$statePrefix$title by $artist, from album $album. Audio format: $formatStr. ")
            if (isFavorite) append("Marked as favorite. ")
            append("Double tap to open TheAura Music.")
        }

        // The root box carries the combined description, so accessibility services can read the
        // whole widget as one summary while the buttons keep their own labels.
        Box(
            modifier = GlanceModifier
                .fillMaxSize()
                .background(GlanceTheme.colors.surface)
                .cornerRadius(20.dp)
                .padding(horizontal = 10.dp, vertical = 6.dp)
                .semantics { contentDescription = accessibilityDescription }
        ) {
            // The left info area uses defaultWeight and the button row has no weight, so the
            // fixed-size buttons keep their space and the track details shrink on narrow widgets.
            Row(
                modifier = GlanceModifier.fillMaxSize(),
                verticalAlignment = Alignment.CenterVertically
            ) {
                // Album art and track details (left) - tappable to open the app
                Row(
                    modifier = GlanceModifier
                        .defaultWeight()
                        .fillMaxHeight()
                        .clickable(actionStartActivity(intent)),
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    // Shows a fixed music icon rather than the track's artwork; the image has a
                    // null description because the root box already describes the widget.
                    Box(
                        modifier = GlanceModifier
                            .size(36.dp)
                            .background(GlanceTheme.colors.surfaceVariant)
                            .cornerRadius(10.dp)
                            .padding(6.dp),
                        contentAlignment = Alignment.Center
                    ) {
                        Image(
                            provider = ImageProvider(R.drawable.ic_widget_music),
                            contentDescription = null,
                            modifier = GlanceModifier.size(18.dp)
                        )
                    }
                    
                    Spacer(modifier = GlanceModifier.width(8.dp))
                    
                    // Text Details
                    Column(
                        modifier = GlanceModifier.defaultWeight(),
                        verticalAlignment = Alignment.CenterVertically
                    ) {
                        // Title + Format line
                        Row(
                            verticalAlignment = Alignment.CenterVertically
                        ) {
                            // The title takes the remaining width and is limited to one line, so a
                            // long title is cut short instead of pushing the format badge out of
                            // view.
                            Text(
                                text = title,
                                style = TextStyle(
                                    color = GlanceTheme.colors.onSurface,
                                    fontSize = 12.sp,
                                    fontWeight = FontWeight.Bold
                                ),
                                maxLines = 1,
                                modifier = GlanceModifier.defaultWeight()
                            )
                            Spacer(modifier = GlanceModifier.width(4.dp))
                            // The badge is sized to its content, so a longer label such as "FLAC
                            // 1411k" takes width from the title and not the other way round.
                            Box(
                                modifier = GlanceModifier
                                    .background(GlanceTheme.colors.surfaceVariant)
                                    .cornerRadius(4.dp)
                                    .padding(horizontal = 4.dp, vertical = 1.dp)
                            ) {
                                Text(
                                    text = formatStr,
                                    style = TextStyle(
                                        color = GlanceTheme.colors.primary,
                                        fontSize = 8.sp,
                                        fontWeight = FontWeight.Bold
                                    )
                                )
                            }
                        }
                        
                        Spacer(modifier = GlanceModifier.height(1.dp))
                        
                        // Artist and album share one line, joined with a bullet, and are kept to a
                        // single line so the two-line text block fits the widget height.
                        Text(
                            text = "$artist • $album",
                            style = TextStyle(
                                color = GlanceTheme.colors.onSurfaceVariant,
                                fontSize = 10.sp,
                                fontWeight = FontWeight.Normal
                            ),
                            maxLines = 1
                        )
                    }
                }

                Spacer(modifier = GlanceModifier.width(6.dp))

                // Control Buttons (Right)
                Row(
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    // Favorite Toggle Button
                    Box(
                        modifier = GlanceModifier
                            .size(32.dp)
                            .background(GlanceTheme.colors.surfaceVariant)
                            .cornerRadius(16.dp)
                            .clickable(actionRunCallback<ToggleFavoriteCallback>())
                            .semantics {
                                // The label names the action a tap will perform, so it is the
                                // opposite of the current state: "Remove … from favorites" when
                                // already favourited.
                                contentDescription = if (isFavorite) "Remove $title from favorites" else "Add $title to favorites"
                            },
                        contentAlignment = Alignment.Center
                    ) {
                        Image(
                            provider = ImageProvider(if (isFavorite) R.drawable.ic_widget_favorite_on else R.drawable.ic_widget_favorite_off),
                            contentDescription = if (isFavorite) "Favorited" else "Not favorited",
                            modifier = GlanceModifier.size(16.dp)
                        )
                    }

                    Spacer(modifier = GlanceModifier.width(4.dp))

                    // Previous Track Button
                    Box(
                        modifier = GlanceModifier
                            .size(32.dp)
                            .background(GlanceTheme.colors.surfaceVariant)
                            .cornerRadius(16.dp)
                            .clickable(actionRunCallback<PreviousTrackCallback>())
                            .semantics {
                                contentDescription = "Play previous track"
                            },
                        contentAlignment = Alignment.Center
                    ) {
                        Image(
                            provider = ImageProvider(R.drawable.ic_widget_previous),
                            contentDescription = null,
                            modifier = GlanceModifier.size(14.dp)
                        )
                    }

                    Spacer(modifier = GlanceModifier.width(4.dp))

                    // Play / Pause Toggle Button
                    Box(
                        modifier = GlanceModifier
                            .size(36.dp)
                            .background(GlanceTheme.colors.primary)
                            .cornerRadius(18.dp)
                            .clickable(actionRunCallback<TogglePlayPauseCallback>())
                            .semantics {
                                // Built the same way, for example "Pause Intro" while playing and
                                // "Play Intro" while paused; this button is larger (36dp) and uses
                                // the primary colour so it stands out.
                                contentDescription = (if (isPlaying) "Pause " else "Play ") + title
                            },
                        contentAlignment = Alignment.Center
                    ) {
                        // The icon shows the action the tap performs (a pause icon while playing),
                        // matching the semantics label on the enclosing box.
                        Image(
                            provider = ImageProvider(if (isPlaying) R.drawable.ic_widget_pause else R.drawable.ic_widget_play),
                            contentDescription = if (isPlaying) "Pause" else "Play",
                            modifier = GlanceModifier.size(18.dp)
                        )
                    }

                    Spacer(modifier = GlanceModifier.width(4.dp))

                    // Next Track Button
                    Box(
                        modifier = GlanceModifier
                            .size(32.dp)
                            .background(GlanceTheme.colors.surfaceVariant)
                            .cornerRadius(16.dp)
                            .clickable(actionRunCallback<NextTrackCallback>())
                            .semantics {
                                // Like the previous-track button, the icon has a null description
                                // because the box's semantics already labels the action.
                                contentDescription = "Skip to next track"
                            },
                        contentAlignment = Alignment.Center
                    ) {
                        Image(
                            provider = ImageProvider(R.drawable.ic_widget_next),
                            contentDescription = null,
                            modifier = GlanceModifier.size(14.dp)
                        )
                    }
                }
            }
        }
    }
}
