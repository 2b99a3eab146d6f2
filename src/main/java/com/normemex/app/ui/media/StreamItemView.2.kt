package com.normemex.app.ui.media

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
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.rounded.PlayArrow
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.normemex.app.ui.theme.AuraTheme
import com.normemex.shared.engine.ParsedStreamMetadata
import com.normemex.shared.model.Stream

/**
 * Stream item — Aura design.
 *
 * Gradient backgrounds on cached items.
 * 3 levels: MIN / MID / MAX.
 * MAX = full torrent info + source + hash + headers.
 */
@Composable
fun StreamItemView(
    stream: Stream,
    verbosity: Int = 1,
    selected: Boolean = false,
    cached: Boolean? = null,
    onClick: (() -> Unit)? = null
) {
    val meta = parseStreamMetadata(stream.filename)
    // An explicit cached argument overrides the flag parsed from the filename. The max layout
    // still reads meta.isCached for its own badge.
    val effectiveCached = cached ?: meta.isCached
    val shape = RoundedCornerShape(12.dp)

    // Selection outranks cached, so a selected cached item gets the primary tint, not the success
    // tint. The else branch repeats one colour so every state yields a Brush.
    val bgBrush = when {
        selected -> androidx.compose.ui.graphics.Brush.linearGradient(
            listOf(AuraTheme.colors.primary.copy(alpha = 0.10f), AuraTheme.colors.bgItem)
        )
        effectiveCached -> androidx.compose.ui.graphics.Brush.linearGradient(
            listOf(AuraTheme.colors.success.copy(alpha = 0.05f), AuraTheme.colors.bgItem)
        )
        else -> androidx.compose.ui.graphics.Brush.linearGradient(
            listOf(AuraTheme.colors.bgItem, AuraTheme.colors.bgItem)
        )
    }

    // Same precedence as the background: selected first, then cached, then the subtle default.
    val border = when {
        selected -> BorderStroke(1.5.dp, AuraTheme.colors.primary.copy(alpha = 0.7f))
        effectiveCached -> BorderStroke(1.dp, AuraTheme.colors.success.copy(alpha = 0.35f))
        else -> BorderStroke(1.dp, AuraTheme.colors.borderSubtle)
    }

    val modifier = Modifier
        .fillMaxWidth()
        .then(if (onClick != null) Modifier.clickable(onClick = onClick) else Modifier)
        .clip(shape)
        .background(bgBrush, shape)
        .border(border, shape)

    // Any value other than 1 or 2, including 0 and negatives, selects the max layout. That layout
    // is not given the modifier built above, so its background, border, clip and whole-row click
    // are absent. There a click only arrives through the play button.
    when (verbosity) {
        1 -> UltraMinimalLayout(meta, stream, modifier)
        2 -> MinimalLayout(meta, stream, modifier)
        else -> MaxInfoStreamLayout(meta, stream, onClick)
    }
}

@Composable
private fun MaxInfoStreamLayout(
    meta: ParsedStreamMetadata,
    stream: Stream,
    onClick: (() -> Unit)? = null
) {
    Column(modifier = Modifier.padding(14.dp)) {
        // Top row — resolution badge + provider badge + HDR/audio + language badges
        Row(
            modifier = Modifier.fillMaxWidth(),
            verticalAlignment = Alignment.CenterVertically,
            horizontalArrangement = Arrangement.spacedBy(6.dp)
        ) {
            // Resolution badge
            ResolutionBadge(meta)

            // Cached or Provider badge
            if (meta.isCached) {
                // Cached items show this badge in place of the provider badge, so the provider
                // appears at most once in the row.
                InstantCachedBadge(meta.provider)
            } else if (meta.provider.isNotBlank() && meta.provider != "Direct") {
                // A blank provider or the literal "Direct" gets no badge at all.
                StatusBadge(meta.provider, AuraTheme.colors.primary)
            }

            // HDR badge
            meta.hdr?.let { StatusBadge(it, AuraTheme.colors.statusRed) }

            // Audio codec badge
            meta.audioCodec?.let { ac ->
                val text = if (meta.audioChannels != null) "$ac ${meta.audioChannels}" else ac
                // With codec "AAC" and channels "2.0" the badge reads "AAC 2.0". Without channels
                // it shows the codec alone.
                StatusBadge(text, AuraTheme.colors.auraCyanGlow)
            }

            // Language badges
            meta.languageBadges.take(3).forEach { lang ->
                StatusBadge(lang, AuraTheme.colors.primary)
            }

            // Takes the leftover width so the source label and play button sit at the end of the
            // row. The label prefers stream.sourceAddon over the parsed addon name and is skipped
            // when both are null.
            Spacer(Modifier.weight(1f))

            // Source addon
            (stream.sourceAddon ?: meta.addonName)?.let { source ->
                Text(
                    text = source.uppercase(),
                    color = AuraTheme.colors.textMuted,
                    fontSize = 9.sp,
                    fontWeight = FontWeight.Black,
                    letterSpacing = 0.5.sp
                )
            }

            if (onClick != null) {
                IconButton(onClick = onClick, modifier = Modifier.size(24.dp)) {
                    // A null content description leaves this button without a spoken label.
                    Icon(Icons.Rounded.PlayArrow, null, tint = AuraTheme.colors.primary, modifier = Modifier.size(18.dp))
                }
            }
        }

        Spacer(modifier = Modifier.height(8.dp))

        // Filename — monospace and bold
        Text(
            text = resolveFilename(stream, meta),
            color = AuraTheme.colors.textPrimary,
            fontSize = 12.5.sp,
            fontWeight = FontWeight.Bold,
            fontFamily = FontFamily.Monospace,
            maxLines = 3,
            overflow = TextOverflow.Ellipsis,
            lineHeight = 16.sp
        )

        Spacer(modifier = Modifier.height(8.dp))

        // Stats row — size, codec, seeds, release group, tracker
        Row(
            modifier = Modifier.fillMaxWidth(),
            verticalAlignment = Alignment.CenterVertically,
            horizontalArrangement = Arrangement.spacedBy(10.dp)
        ) {
            meta.sizeStr?.let {
                Text("💾 $it", color = AuraTheme.colors.textSecondary, fontSize = 10.sp, fontWeight = FontWeight.Bold)
            }
            meta.videoCodec?.let {
                Text("🎬 $it", color = AuraTheme.colors.textSecondary, fontSize = 10.sp, fontWeight = FontWeight.Bold)
            }
            meta.seedersStr?.let {
                Text("👤 $it seeds", color = AuraTheme.colors.textSecondary, fontSize = 10.sp, fontWeight = FontWeight.Bold)
            }
            meta.releaseGroup?.let {
                Text("🏷️ $it", color = AuraTheme.colors.textMuted, fontSize = 10.sp, fontWeight = FontWeight.SemiBold)
            }
            meta.tracker?.let {
                Text("🌐 $it", color = AuraTheme.colors.textMuted, fontSize = 10.sp, fontWeight = FontWeight.SemiBold)
            }
        }

        // Extra info: source, hash and headers
        // Only show if we have useful additional info beyond the main filename
        if (stream.infoHash != null || stream.sourceAddon != null || !stream.requestHeaders.isNullOrEmpty()) {
            // The box opens for any non-null hash, even a blank one, in which case it may hold
            // only the SOURCE line. Headers are listed by key only; their values are never shown.
            Spacer(modifier = Modifier.height(8.dp))
            Column(
                modifier = Modifier
                    .fillMaxWidth()
                    .background(Color.Black.copy(alpha = 0.45f), RoundedCornerShape(8.dp))
                    .border(1.dp, Color.White.copy(alpha = 0.08f), RoundedCornerShape(8.dp))
                    .padding(8.dp),
                verticalArrangement = Arrangement.spacedBy(2.dp)
            ) {
                // Source Addon
                val sourceName = stream.sourceAddon ?: meta.addonName ?: "Direct Scraper"
                // "Direct Scraper" appears only when neither stream.sourceAddon nor the parsed
                // addon name is set. That can happen when the box opened because of a hash or
                // headers.
                Text(
                    text = "SOURCE: $sourceName",
                    color = AuraTheme.colors.auraCyanGlow,
                    fontSize = 9.5.sp,
                    fontWeight = FontWeight.Bold,
                    fontFamily = FontFamily.Monospace
                )
                // Torrent Hash
                if (!stream.infoHash.isNullOrBlank()) {
                    Text(
                        text = "HASH: ${stream.infoHash}",
                        color = Color.LightGray.copy(alpha = 0.85f),
                        fontSize = 9.sp,
                        fontFamily = FontFamily.Monospace
                    )
                }
                // Headers (if present)
                stream.requestHeaders?.takeIf { it.isNotEmpty() }?.let { headers ->
                    Text(
                        text = "HEADERS: ${headers.keys.joinToString()}",
                        color = Color.Gray,
                        fontSize = 8.5.sp,
                        fontFamily = FontFamily.Monospace
                    )
                }
            }
        }
    }
}
