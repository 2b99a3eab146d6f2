package com.normemex.app.ui.media

import androidx.compose.animation.core.RepeatMode
import androidx.compose.animation.core.animateFloat
import androidx.compose.animation.core.animateFloatAsState
import androidx.compose.animation.core.infiniteRepeatable
import androidx.compose.animation.core.rememberInfiniteTransition
import androidx.compose.animation.core.tween
import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.normemex.app.ui.theme.AuraTheme
import com.normemex.shared.engine.ParsedStreamMetadata
import com.normemex.shared.model.Stream

@Composable
fun StreamItemView(
    stream: Stream,
    metadata: ParsedStreamMetadata,
    lastWinner: ParsedStreamMetadata?,
    isNextUp: Boolean,
    onClick: () -> Unit
) {
    val sheetStyle = AuraTheme.sheet
    // A null provider or "P2P" in any letter case counts as not debrid.
    val isDebrid = metadata.debridProvider != null && !metadata.debridProvider.equals("P2P", ignoreCase = true)

    // The pulsing gold ring appears only for the next-up stream when it is not cached and comes
    // from a debrid provider.
    val isAutoPlaying = isNextUp && !metadata.isCached && isDebrid
    val infiniteTransition = rememberInfiniteTransition()
    // Swings from 0.2 to 0.6 over 1000ms, then back. It drives both the auto-play ring and the
    // cache badge dot.
    val borderAlpha by infiniteTransition.animateFloat(
        initialValue = 0.2f,
        targetValue = 0.6f,
        animationSpec = infiniteRepeatable(
            animation = tween(1000),
            repeatMode = RepeatMode.Reverse
        )
    )

        val hudReactive = AuraTheme.hudReactive

        // The stream's own infoHash takes precedence over the parsed hash when choosing the pin
        // key.
        val combinedHash = stream.infoHash ?: metadata.hash
        // Read from the pin prefs only when combinedHash changes, not on every recomposition. A
        // blank or null hash counts as unpinned.
        val isPinned = remember(combinedHash) {
            !combinedHash.isNullOrBlank() && PinnedStreamPrefs.isPinned(combinedHash)
        }
        // Swipe-to-pin needs the theme flag and a non-blank hash. Without one there is no swipe
        // state and no wrapper.
        val showSwipe = sheetStyle.swipePin && !combinedHash.isNullOrBlank()
        val swipeState = if (showSwipe) {
            androidx.compose.material3.rememberSwipeToDismissBoxState(
                confirmValueChange = { value ->
                    if (value != androidx.compose.material3.SwipeToDismissBoxValue.Settled) {
                        PinnedStreamPrefs.toggle(combinedHash)
                        true
                    } else false
                }
            )
        } else null

        val itemContent: @Composable () -> Unit = {
            val cachedAlpha by animateFloatAsState(
                targetValue = if (metadata.isCached) 1f else 0.7f,
                animationSpec = tween(durationMillis = 400),
                label = "cache-alpha"
            )
            val borderColor = when {
                // Pin ALWAYS wins: white ring when pinned, regardless of cache/losing/no-info.
                isPinned -> Color.White
                // HUD-reactive: tag cache badge with statusGreen + subtle glow ring.
                hudReactive && metadata.isCached -> AuraTheme.colors.statusGreen.copy(alpha = 0.6f)
                // Requires a non-null winner name, so two streams that both lack a cleanedName are
                // not marked as the last winner.
                lastWinner?.cleanedName != null && metadata.cleanedName == lastWinner.cleanedName -> Gold
                else -> Color.Transparent
            }
            val borderWidth = when {
                // Keep these branches in the same order as borderColor so each width pairs with
                // its colour: pinned 3dp, HUD cached 2dp, last winner 1dp.
                isPinned -> 3.dp
                hudReactive && metadata.isCached -> 2.dp
                lastWinner?.cleanedName != null && metadata.cleanedName == lastWinner.cleanedName -> 1.dp
                else -> 0.dp
            }
            val lowInfoAlpha = if (
                metadata.hdr == null &&
                metadata.audioCodec == null &&
                metadata.languageBadges.isEmpty() &&
                stream.sourceAddon == null &&
                metadata.addonName == null
            ) 0.5f else 1f

            val streamModifier = Modifier
                .fillMaxWidth()
                .alpha(cachedAlpha)
                .graphicsLayer { alpha = lowInfoAlpha }
                .clip(RoundedCornerShape(16.dp))
                .background(
                    Color.White.copy(alpha = sheetStyle.cardOpacity),
                    RoundedCornerShape(16.dp)
                )
                .then(
                    if (shouldBlurOuterChrome()) {
                        Modifier.behindWashedBlur(sheetStyle.blurMode)
                    } else {
                        Modifier
                    }
                )
                .then(
                    if (borderWidth > 0.dp) {
                        Modifier.border(
                            width = borderWidth,
                            color = borderColor,
                            shape = RoundedCornerShape(16.dp)
                    )
                } else {
                    Modifier
                }
            )
            .then(
                if (isAutoPlaying) {
                    // Drawn after the static border, so its 2dp ring paints over any pin, cache or
                    // winner ring.
                    Modifier.border(
                        width = 2.dp,
                        color = PremiumGold.copy(alpha = borderAlpha),
                        shape = RoundedCornerShape(16.dp)
                    )
                } else {
                    Modifier
                }
            )
            .clickable(onClick = onClick)

            androidx.compose.foundation.layout.Box(modifier = streamModifier) {
                // Exact match on username. Any other value, including null, falls back to the
                // provider-first layout.
                when (stream.username) {
                    "Torrentio Engine" -> TorrentioStreamLayout(stream, metadata, lastWinner)
                    "Zilean Torrent Intelligence", "Knightcrawler Torrent Intelligence" -> DebridStreamLayout(stream, metadata, lastWinner)
                    "Prowlarr" -> ProwlarrStreamLayout(stream, metadata)
                    else -> ProviderFirstStreamLayout(metadata, stream)
                }
                // Cache badge pinned to the top-end corner, drawn over the chosen layout.
                if (hudReactive && metadata.isCached) {
                    androidx.compose.foundation.layout.Box(
                        modifier = Modifier
                            .clip(CircleShape)
                            .background(
                                AuraTheme.colors.statusGreen.copy(alpha = 0.12f),
                                CircleShape
                            )
                            .border(
                                width = 1.dp,
                                color = AuraTheme.colors.statusGreen.copy(alpha = 0.8f),
                                shape = CircleShape
                            )
                            .padding(horizontal = 6.dp, vertical = 2.dp)
                            .align(Alignment.TopEnd)
                    ) {
                        androidx.compose.foundation.layout.Box(
                            modifier = Modifier
                                .clip(CircleShape)
                                .background(AuraTheme.colors.statusGreen)
                                .alpha(borderAlpha)
                        )
                    }
                }
            }
        }

        if (swipeState != null) {
            androidx.compose.material3.SwipeToDismissBox(
                state = swipeState,
                enableDismissFromStartToEnd = true,
                enableDismissFromEndToStart = false,
                backgroundContent = {
                    androidx.compose.foundation.layout.Box(
                        modifier = Modifier
                            .fillMaxWidth()
                            .background(
                                AuraTheme.colors.primary.copy(alpha = 0.28f),
                                RoundedCornerShape(16.dp)
                            )
                    )
                }
            ) { itemContent() }
        } else {
            itemContent()
        }
    }

// Row with a status box tinted by cache state, the file name and a line of metadata badges.
@Composable
private fun ProviderFirstStreamLayout(metadata: ParsedStreamMetadata, stream: Stream) {
    Row(
        modifier = Modifier.padding(12.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        Surface(
            modifier = Modifier.width(60.dp),
            shape = RoundedCornerShape(16.dp),
            color = (if (metadata.isCached) AuraTheme.colors.statusGreen else AuraTheme.colors.primary)
                .copy(alpha = 0.15f),
            border = BorderStroke(
                1.dp,
                (if (metadata.isCached) AuraTheme.colors.statusGreen else AuraTheme.colors.primary)
                    .copy(alpha = 0.4f)
            )
        ) {
            // A null provider is labelled "P2P", the same case isDebrid treats as not debrid.
            Text(
                text = metadata.debridProvider ?: "P2P",
                modifier = Modifier.padding(vertical = 6.dp),
                color = if (metadata.isCached) AuraTheme.colors.statusGreen else AuraTheme.colors.primary,
                fontSize = 9.sp,
                fontWeight = FontWeight.Bold,
                maxLines = 1
            )
        }
        Spacer(modifier = Modifier.width(12.dp))
        // Takes all width left after the 60dp status box and the spacer.
        Column(modifier = Modifier.weight(1f)) {
            Text(
                text = resolveFilename(stream, metadata),
                color = AuraTheme.colors.textPrimary,
                fontSize = 12.sp,
                fontWeight = FontWeight.Bold,
                overflow = TextOverflow.Ellipsis,
                maxLines = 2
            )
            Spacer(modifier = Modifier.height(4.dp))
            Row(
                horizontalArrangement = Arrangement.spacedBy(6.dp),
                verticalAlignment = Alignment.CenterVertically
            ) {
                // Each badge appears only when its value is present. From languageBadges only the
                // first entry is shown.
                metadata.sizeStr?.let {
                    Text(
                        text = it,
                        color = AuraTheme.colors.textSecondary,
                        fontSize = 10.sp,
                        fontWeight = FontWeight.SemiBold
                    )
                }
                metadata.hdr?.let {
                    Text(
                        text = "\u2022 $it",
                        color = AuraTheme.colors.statusRed,
                        fontSize = 9.sp,
                        fontWeight = FontWeight.Bold
                    )
                }
                metadata.audioCodec?.let {
                    Text(
                        text = "\u2022 $it",
                        color = AuraTheme.colors.textMuted,
                        fontSize = 9.sp
                    )
                }
                metadata.languageBadges.firstOrNull()?.let {
                    Text(
                        text = "\u2022 $it",
                        color = AuraTheme.colors.primary,
                        fontSize = 9.sp,
                        fontWeight = FontWeight.Bold
                    )
                }
                (stream.sourceAddon ?: metadata.addonName)?.let {
                    Text(
                        text = "\u2022 $it",
                        color = AuraTheme.colors.textMuted,
                        fontSize = 9.sp
                    )
                }
            }
        }
    }
}

/**
 * Picks the first usable label in this order: hinted filename, magnet label, parsed title, then
 * the cleaned stream name, and finally "Unknown".
 */
private fun resolveFilename(stream: Stream, meta: ParsedStreamMetadata): String {
    if (!stream.behaviorHints?.filename.isNullOrBlank()) {
        // Non-null here because of the check above. The text after the last dot is dropped, e.g.
        // "Show.S01E02.mkv" becomes "Show.S01E02". A name with no dot is returned whole.
        return stream.behaviorHints!!.filename!!.substringBeforeLast(".")
    }
    if (!stream.infoHash.isNullOrBlank()) {
        // Any stream with an infoHash gets the suffix. With no cleanedName and no title this
        // yields "Magnet Link [Magnet Link]".
        val primary = meta.cleanedName ?: meta.title ?: "Magnet Link"
        return "$primary [Magnet Link]"
    }
    // A parsed title of "Unknown" is treated as absent.
    if (!meta.title.isNullOrBlank() && meta.title != "Unknown") {
        return meta.title
    }
    // Removes bracketed tags and the spaces before them, e.g. "Source [RD+] 1080p" becomes "Source
    // 1080p". A blank or null name gives "Unknown".
    return stream.name?.ifBlank { null }?.replace(Regex("""\s*\[.*?\]"""), "")?.trim() ?: "Unknown"
}
