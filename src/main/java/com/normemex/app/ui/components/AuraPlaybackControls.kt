/*
 * Renders the player's control bar from values the caller passes in, and keeps no state of its
 * own. The seek bar uses currentPos over duration, while the time labels use the millisecond pair,
 * so the caller has to keep both pairs in step. pictureLabel turns the video metadata into a
 * badge, and formatTime writes the times as minutes and seconds.
 */
package com.normemex.app.ui.components

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.rounded.Pause
import androidx.compose.material.icons.rounded.PlayArrow
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.normemex.app.AuraVideoMetadata
import com.normemex.app.ui.theme.AuraTheme
import com.normemex.app.ui.video.FluidSeekbar

/**
 * The player's control bar: title with the picture's resolution and HDR, the seek bar at
 * currentPos of duration, the elapsed and total times, and rewind, play/pause, forward and cast.
 */
@Composable
fun AuraPlaybackControls(
    isPlaying: Boolean,
    currentPos: Double,
    duration: Double,
    currentPositionMs: Long,
    totalDurationMs: Long,
    onPlayPause: () -> Unit,
    onSeek: (Float) -> Unit,
    onRewind: () -> Unit,
    onForward: () -> Unit,
    onCast: () -> Unit,
    mediaTitle: String,
    videoMetadata: AuraVideoMetadata? = null,
    modifier: Modifier = Modifier,
) {
    // The cast, rewind and forward buttons take their icon content from this object's lambdas.
    val icons = ComposableSingletonsAuraPlaybackControlsKt
    Column(modifier = modifier.fillMaxWidth(), verticalArrangement = Arrangement.spacedBy(8.dp)) {
        Row(verticalAlignment = Alignment.CenterVertically, horizontalArrangement = Arrangement.spacedBy(8.dp)) {
            Text(
                mediaTitle,
                color = Color.White,
                fontSize = 16.sp,
                fontWeight = FontWeight.Bold,
                maxLines = 1,
                overflow = TextOverflow.Ellipsis,
                modifier = Modifier.weight(1f)
            )
            // The badge appears only when metadata is given and pictureLabel finds something to
            // show.
            videoMetadata?.let { pictureLabel(it) }?.let { label ->
                Text(
                    label,
                    color = AuraTheme.colors.auraCyanGlow,
                    fontSize = 10.sp,
                    fontWeight = FontWeight.Black,
                    modifier = Modifier
                        .background(AuraTheme.colors.auraCyanGlow.copy(alpha = 0.12f), RoundedCornerShape(6.dp))
                        .padding(horizontal = 6.dp, vertical = 2.dp)
                )
            }
            IconButton(onClick = onCast, content = icons.castIcon)
        }
        // A zero or negative duration gives 0 instead of being divided by; 30 of 120 gives 0.25.
        // Nothing buffered is ever shown, and onSeek receives the seek bar's value unchanged.
        FluidSeekbar(
            progress = if (duration > 0) (currentPos / duration).toFloat() else 0f,
            bufferedProgress = 0f,
            onSeek = onSeek
        )
        Row(modifier = Modifier.fillMaxWidth(), horizontalArrangement = Arrangement.SpaceBetween) {
            Text(formatTime(currentPositionMs), color = AuraTheme.colors.textSecondary, fontSize = 11.sp)
            Text(formatTime(totalDurationMs), color = AuraTheme.colors.textSecondary, fontSize = 11.sp)
        }
        Row(
            modifier = Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.spacedBy(24.dp, Alignment.CenterHorizontally),
            verticalAlignment = Alignment.CenterVertically
        ) {
            IconButton(onClick = onRewind, content = icons.rewindIcon)
            // The play/pause icon and its content description both follow isPlaying.
            IconButton(
                onClick = onPlayPause,
                modifier = Modifier.size(64.dp).background(AuraTheme.colors.auraPurple, CircleShape)
            ) {
                Icon(
                    if (isPlaying) Icons.Rounded.Pause else Icons.Rounded.PlayArrow,
                    contentDescription = if (isPlaying) "Pause" else "Play",
                    tint = Color.White,
                    modifier = Modifier.size(36.dp)
                )
            }
            IconButton(onClick = onForward, content = icons.forwardIcon)
        }
    }
}

/** "4K • Dolby Vision", "1080p", or null when the picture is unknown. */
private fun pictureLabel(metadata: AuraVideoMetadata): String? {
    // Heights snap down to the nearest named step: 1600 and 2000 both give 1440p, 2160 and above
    // give 4K, and anything under 720 is printed as it is, so 480 gives 480p.
    val resolution = metadata.height?.let { height ->
        when {
            height >= 2160 -> "4K"
            height >= 1440 -> "1440p"
            height >= 1080 -> "1080p"
            height >= 720 -> "720p"
            else -> "${height}p"
        }
    }
    // hdrType counts only when isHdr is true; HDR without a type reads as plain HDR.
    val hdr = if (metadata.isHdr) metadata.hdrType ?: "HDR" else null
    // When neither part is known the join is empty, and it becomes null so that no badge is drawn.
    return listOfNotNull(resolution, hdr).joinToString(" • ").ifEmpty { null }
}

/** m:ss, e.g. 120000 gives "2:00". */
private fun formatTime(ms: Long): String {
    // Negative times read as 0, and the division truncates, so 59999 ms shows 0:59. Minutes never
    // roll into hours: 3723000 ms shows 62:03.
    val seconds = ms.coerceAtLeast(0) / 1000
    return "%d:%02d".format(seconds / 60, seconds % 60)
}
