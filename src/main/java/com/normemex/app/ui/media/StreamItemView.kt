/*
 * Renders one playable stream entry as a card by choosing among several row layouts that all read
 * the same ParsedStreamMetadata alongside the raw Stream. Four StreamItemView overloads feed these
 * layouts: one picks a layout by a normalized name inside a glass card; one picks by a verbosity
 * number and applies its own selected and cached styling; one wraps the balanced layout in a plain
 * Card; and one builds a sheet row with swipe-to-pin, a pulsing auto-play border and a last-winner
 * ring. The layouts are assembled from small badge composables, and each file-name line takes its
 * text from resolveFilename's fallback chain. Pin state is the only stored state, read and toggled
 * through PinnedStreamPrefs; everything else is derived from the inputs and theme locals on each
 * composition.
 */
package com.normemex.app.ui.media

import android.os.Build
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
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.rounded.PlayArrow
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.normemex.app.ui.components.AuraGlassCard
import com.normemex.app.ui.theme.AuraTheme
import com.normemex.app.ui.theme.LocalUiPerformanceConfig
import com.normemex.app.ui.theme.SheetBlurMode
import com.normemex.shared.engine.ParsedStreamMetadata
import com.normemex.shared.engine.StreamFormatterEngine
import com.normemex.shared.model.Stream

/**
 * Normalizes the layout name, builds the stream's spoken description and draws
 * a glass card that delegates to the layout matching that name.
 */
@Composable
fun StreamItemView(
    stream: Stream,
    layout: String = "max_info",
    modifier: Modifier = Modifier,
    onDetails: (() -> Unit)? = null,
    onClick: () -> Unit
) {
    // Parsing is keyed on stream, so the engine reruns only when a different Stream (by equality)
    // arrives, not on every recomposition of this card.
    val metadata = remember(stream) {
        StreamFormatterEngine.parseStreamMetadata(stream)
    }
    // Normalization runs before the when below, so any spelling the engine maps to a known key
    // reaches that layout. Anything it leaves unmatched falls to the else branch and shows
    // max-info.
    val normalizedLayout = remember(layout) {
        StreamFormatterEngine.normalizeLayout(layout)
    }

    // This sentence becomes the card's semantics text, so a screen reader hears one description
    // instead of each badge separately. It is rebuilt only when the metadata or the stream
    // changes.
    val spokenContentDescription = remember(metadata, stream) {
        "Play stream: ${metadata.resolutionLabel}, ${metadata.provider}, ${metadata.sizeStr ?: ""}, " +
            "${metadata.cleanTitle}. Tap to start playback."
    }

    // Role.Button together with semanticText exposes the whole card as one accessible button.
    // onDetails is not handled here; it is passed on only to the max-info layout.
    AuraGlassCard(
        modifier = modifier
            .fillMaxWidth()
            .padding(horizontal = 20.dp, vertical = 4.dp),
        onClick = onClick,
        semanticText = spokenContentDescription,
        role = Role.Button
    ) {
        // Keys must match normalizeLayout's output exactly. An unlisted key falls back to
        // max-info, the same result as the default "max_info" argument. Only those two branches
        // receive onDetails.
        when (normalizedLayout) {
            "max_info" -> MaxInfoStreamLayout(metadata = metadata, stream = stream, onDetails = onDetails)
            "balanced" -> BalancedStreamLayout(metadata = metadata, stream = stream)
            "specs_first" -> SpecsFirstStreamLayout(metadata = metadata, stream = stream)
            "numeric_media" -> NumericMediaStreamLayout(metadata = metadata, stream = stream)
            "provider_first" -> ProviderFirstStreamLayout(metadata = metadata, stream = stream)
            "minimal" -> MinimalStreamLayout(metadata = metadata, stream = stream)
            "mono_first" -> MonoFirstStreamLayout(metadata = metadata, stream = stream)
            "pure_mono" -> PureMonoStreamLayout(metadata = metadata, stream = stream)
            else -> MaxInfoStreamLayout(metadata = metadata, stream = stream, onDetails = onDetails)
        }
    }
}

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
    // Metadata here comes from stream.fileName alone, through the local helper. The other
    // overloads instead take ready metadata or parse the full Stream.
    val meta = parseStreamMetadata(stream.fileName)
    // An explicit cached argument, true or false, overrides what the parser detected. Only null
    // defers to meta.isCached.
    val effectiveCached = cached ?: meta.isCached
    val shape = RoundedCornerShape(12.dp)

    // selected is checked first, so a row that is both selected and cached gets the primary tint,
    // not the success tint. The plain case uses two stops of the same colour, which gives a flat
    // fill while keeping the Brush type.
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

    // The border follows the same precedence as the background: selected is 1.5dp primary at 70%,
    // cached is 1dp success at 35%, and anything else gets a 1dp subtle border.
    val border = when {
        selected -> BorderStroke(1.5.dp, AuraTheme.colors.primary.copy(alpha = 0.7f))
        effectiveCached -> BorderStroke(1.dp, AuraTheme.colors.success.copy(alpha = 0.35f))
        else -> BorderStroke(1.dp, AuraTheme.colors.borderSubtle)
    }

    // This modifier is built once and handed to the compact layouts, so they draw the row's click,
    // clip, background and border themselves. clickable is added only when onClick is non-null, so
    // rows without a handler get no ripple and no click semantics.
    val modifier = Modifier
        .fillMaxWidth()
        .then(if (onClick != null) Modifier.clickable(onClick = onClick) else Modifier)
        .clip(shape)
        .background(bgBrush, shape)
        .border(border, shape)

    // 1 and 2 select the compact rows; 0, negative values and 3 or more all reach max-info.
    // Max-info receives onClick as its details action, so its play icon appears exactly when
    // onClick is set.
    when (verbosity) {
        1 -> UltraMinimalLayout(meta, stream, modifier)
        2 -> MinimalLayout(meta, stream, modifier)
        else -> MaxInfoStreamLayout(meta, stream, onClick)
    }
}

/**
 * Card wrapper for callers that already hold parsed metadata. containerColor falls back to the
 * theme's fileBadgeBg, and a border is drawn only when one is given. The whole card is clickable
 * even with the default no-op handler, so it shows a ripple when onClick is not supplied.
 */
@Composable
fun StreamItemView(
    metadata: ParsedStreamMetadata,
    stream: Stream,
    modifier: Modifier = Modifier,
    layoutStyle: String = "Balanced", // This parameter is ignored
    border: BorderStroke? = null,
    containerColor: Color? = null,
    hdrBadgeColor: Color? = null,
    onClick: () -> Unit = {}
) {
    val finalContainerColor = containerColor ?: AuraTheme.colors.fileBadgeBg
    Card(
        modifier = modifier.fillMaxWidth().clickable { onClick() },
        shape = RoundedCornerShape(12.dp),
        colors = CardDefaults.cardColors(containerColor = finalContainerColor),
        border = border
    ) {
        // The balanced layout supplies its own 14dp padding, so the Card adds none around it.
        BalancedStreamLayout(metadata, stream)
    }
}

/**
 * Sheet row driven by auto-pick state: lastWinner is the previously chosen stream's metadata and
 * isNextUp flags the row about to auto-play. The row body is built once as itemContent, then
 * either wrapped in a swipe box for pinning or shown directly.
 */
@Composable
fun StreamItemView(
    stream: Stream,
    metadata: ParsedStreamMetadata,
    lastWinner: ParsedStreamMetadata?,
    isNextUp: Boolean,
    onClick: () -> Unit
) {
    // The sheet style is read once here and supplies swipePin, cardOpacity and blurMode to the
    // code below.
    val sheetStyle = AuraTheme.sheet
    // Debrid means a debrid provider is present and is not "P2P" in any letter case. A null
    // provider counts as not debrid.
    val isDebrid = metadata.debridProvider != null && !metadata.debridProvider.equals("P2P", ignoreCase = true)

    // The pulsing gold border appears only on the next-up row while it still needs a debrid fetch.
    // A cached or non-debrid next-up row stays static.
    val isAutoPlaying = isNextUp && !metadata.isCached && isDebrid
    // Created unconditionally, so the composition keeps the same shape whatever isAutoPlaying is.
    // Its value also drives the HUD cache dot further down.
    val infiniteTransition = rememberInfiniteTransition()
    // Runs from 0.2 to 0.6 over 1000ms and then back in reverse, so one full pulse takes two
    // seconds.
    val borderAlpha by infiniteTransition.animateFloat(
        initialValue = 0.2f,
        targetValue = 0.6f,
        animationSpec = infiniteRepeatable(
            animation = tween(1000),
            repeatMode = RepeatMode.Reverse
        )
    )

        // Theme flag that turns on the green cache ring and the top-right pulsing dot for cached
        // rows.
        val hudReactive = AuraTheme.hudReactive

        // The stream's own infoHash wins over the parsed hash. This single value keys the pin
        // state and gates the swipe.
        val combinedHash = stream.infoHash ?: metadata.hash
        // Keyed on the hash, so a row reused for another stream rereads the preference. A null or
        // blank hash is never looked up and starts unpinned.
        var isPinned by remember(combinedHash) {
            mutableStateOf(!combinedHash.isNullOrBlank() && PinnedStreamPrefs.isPinned(combinedHash))
        }
        // The swipe needs both the sheet style's opt-in and a usable hash, because the pin is
        // stored per hash.
        val showSwipe = sheetStyle.swipePin && !combinedHash.isNullOrBlank()
        val swipeState = if (showSwipe) {
            // Every call answers false, so the box never commits a dismissal. Each request to move
            // to a non-settled value flips the pin once.
            androidx.compose.material3.rememberSwipeToDismissBoxState(
                confirmValueChange = { value ->
                    // The swipe only toggles the pin; refusing the dismissal lets the row settle back.
                    if (value != androidx.compose.material3.SwipeToDismissBoxValue.Settled) {
                        // The value toggle returns, rather than a local negation, becomes
                        // isPinned, so the white ring matches what PinnedStreamPrefs reports after
                        // the toggle.
                        isPinned = PinnedStreamPrefs.toggle(combinedHash)
                    }
                    false
                }
            )
        } else null

        // Kept as a lambda so the same body can serve as the swipe box's foreground or be shown
        // alone, with identical animations and modifiers in both paths. cachedAlpha (0.7 when
        // uncached) and lowInfoAlpha (0.5 when HDR, audio codec, languages, source addon and addon
        // name are all missing) stack as nested layers. For example, an uncached low-info row
        // draws at 0.7 × 0.5 = 0.35.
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
                // Gold marks the row whose cleanedName equals the last winner's. A null winner
                // name never matches, so two null names do not light the ring. Pin and HUD-cache
                // both take precedence over this case.
                lastWinner?.cleanedName != null && metadata.cleanedName == lastWinner.cleanedName -> Gold
                else -> Color.Transparent
            }
            val borderWidth = when {
                // Widths mirror the colour precedence exactly: pinned 3dp, HUD-cached 2dp, last
                // winner 1dp, otherwise 0dp, which skips the border modifier entirely. Example: a
                // pinned, cached row with HUD on gets a 3dp white ring, not the green one.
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
                        // The wash is added after the translucent card background, so in WASHED
                        // mode the two white layers stack. Other blur modes return the modifier
                        // unchanged.
                        Modifier.behindWashedBlur(sheetStyle.blurMode)
                    } else {
                        Modifier
                    }
                )
                .then(
                    if (borderWidth > 0.dp) {
                        // Drawn only for a positive width. Its shape matches the 16dp clip, so the
                        // ring follows the rounded corners.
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
                    // A second 2dp border, drawn in addition to any pin, cache or winner ring on
                    // the same edge. Its alpha follows borderAlpha, so the gold pulses for as long
                    // as the row is auto-playing next.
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
                // Routes by stream.username using exact, case-sensitive strings. Any other value,
                // including null, gets the provider-first layout. Only the first two routes
                // receive lastWinner for the badge.
                when (stream.username) {
                    "Torrentio Engine" -> TorrentioStreamLayout(stream, metadata, lastWinner)
                    "Zilean Torrent Intelligence", "Knightcrawler Torrent Intelligence" -> DebridStreamLayout(stream, metadata, lastWinner)
                    "Prowlarr" -> ProwlarrStreamLayout(stream, metadata)
                    else -> ProviderFirstStreamLayout(metadata, stream)
                }
                // Composed after the layout inside the same Box, so the green pill sits on top at
                // the top-end corner. Its inner 6dp dot fades with borderAlpha, the same pulse as
                // the auto-play border.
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
                                .size(6.dp)
                                .clip(CircleShape)
                                .background(AuraTheme.colors.statusGreen)
                                .alpha(borderAlpha)
                        )
                    }
                }
            }
        }

        // Only start-to-end swipes are enabled. The primary-tinted backgroundContent shows behind
        // the row while it is dragged.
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
            // Without a swipe state, the same body renders with no drag gesture and no pin toggle.
            itemContent()
        }
    }

/**
 * The most detailed layout: a badge row, up to three lines of file name, a stats row, and an
 * optional dark panel with source, hash and header names. At most three language badges are shown.
 * onDetails adds a trailing play button, separate from the card's own click.
 */
@Composable
private fun MaxInfoStreamLayout(
    metadata: ParsedStreamMetadata,
    stream: Stream,
    onDetails: (() -> Unit)? = null
) {
    Column(modifier = Modifier.padding(14.dp)) {
        // Top row — resolution badge + provider badge + HDR/audio + language badges
        Row(
            modifier = Modifier.fillMaxWidth(),
            verticalAlignment = Alignment.CenterVertically,
            horizontalArrangement = Arrangement.spacedBy(6.dp)
        ) {
            // Resolution badge
            ResolutionBadge(metadata)

            // Cached or Provider badge
            if (metadata.isCached) {
                // A cached stream shows the green instant badge in place of the provider badge, so
                // the two never appear together.
                InstantCachedBadge(metadata.provider)
            } else if (metadata.provider.isNotBlank() && metadata.provider != "Direct") {
                // A blank provider or the literal "Direct" produces no provider badge at all.
                StatusBadge(metadata.provider, AuraTheme.colors.primary)
            }

            // HDR badge
            metadata.hdr?.let { StatusBadge(it, AuraTheme.colors.statusRed) }

            // Audio codec badge
            metadata.audioCodec?.let { ac ->
                val text = if (metadata.audioChannels != null) "$ac ${metadata.audioChannels}" else ac
                // Channels are appended after a space when present, e.g. codec "AAC" with channels
                // "2.0" reads "AAC 2.0". Without channels the codec stands alone.
                StatusBadge(text, AuraTheme.colors.auraCyanGlow)
            }

            // Language badges
            metadata.languageBadges.take(3).forEach { lang ->
                StatusBadge(lang, AuraTheme.colors.primary)
            }

            // The weighted spacer absorbs the leftover width, pushing the source label and the
            // details button to the row's end.
            Spacer(Modifier.weight(1f))

            // Source addon
            (stream.sourceAddon ?: metadata.addonName)?.let { source ->
                Text(
                    text = source.uppercase(),
                    color = AuraTheme.colors.textMuted,
                    fontSize = 9.sp,
                    fontWeight = FontWeight.Black,
                    letterSpacing = 0.5.sp
                )
            }

            // The button and icon use fixed 24dp and 18dp sizes. The icon passes no content
            // description.
            if (onDetails != null) {
                IconButton(onClick = onDetails, modifier = Modifier.size(24.dp)) {
                    Icon(Icons.Rounded.PlayArrow, null, tint = AuraTheme.colors.primary, modifier = Modifier.size(18.dp))
                }
            }
        }

        // Same 8dp gap above and below the file name, keeping the three blocks evenly spaced.
        Spacer(modifier = Modifier.height(8.dp))

        // Filename — monospace and bold
        Text(
            text = resolveFilename(stream, metadata),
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
            // Each stat appears only when the parser filled it. If none are set, the row collapses
            // to zero height, but the 8dp spacer above it remains.
            metadata.sizeStr?.let {
                Text("💾 $it", color = AuraTheme.colors.textSecondary, fontSize = 10.sp, fontWeight = FontWeight.Bold)
            }
            metadata.videoCodec?.let {
                Text("🎬 $it", color = AuraTheme.colors.textSecondary, fontSize = 10.sp, fontWeight = FontWeight.Bold)
            }
            // Seeders arrive as a preformatted string from the parser and are shown as "<value>
            // seeds".
            metadata.seedersStr?.let {
                Text("👤 $it seeds", color = AuraTheme.colors.textSecondary, fontSize = 10.sp, fontWeight = FontWeight.Bold)
            }
            metadata.releaseGroup?.let {
                Text("🏷️ $it", color = AuraTheme.colors.textMuted, fontSize = 10.sp, fontWeight = FontWeight.SemiBold)
            }
            metadata.tracker?.let {
                Text("🌐 $it", color = AuraTheme.colors.textMuted, fontSize = 10.sp, fontWeight = FontWeight.SemiBold)
            }
        }

        // Extra info: source, hash and headers
        // Only show if we have useful additional info beyond the main filename
        if (stream.infoHash != null || stream.sourceAddon != null || !stream.requestHeaders.isNullOrEmpty()) {
            // The panel opens when a hash, a source addon or a non-empty header map is present. A
            // hash that is non-null but blank still opens the panel, yet prints no HASH line.
            Spacer(modifier = Modifier.height(8.dp))
            // Only header names are listed, joined with the default comma separator; header values
            // are not shown.
            Column(
                modifier = Modifier
                    .fillMaxWidth()
                    .background(Color.Black.copy(alpha = 0.45f), RoundedCornerShape(8.dp))
                    .border(1.dp, Color.White.copy(alpha = 0.08f), RoundedCornerShape(8.dp))
                    .padding(8.dp),
                verticalArrangement = Arrangement.spacedBy(2.dp)
            ) {
                // Source Addon
                val sourceName = stream.sourceAddon ?: metadata.addonName ?: "Direct Scraper"
                // With no source addon or addon name, this line reads the fixed "Direct Scraper"
                // label.
                Text(
                    text = "SOURCE: $sourceName",
                    color = AuraTheme.colors.auraCyanGlow,
                    fontSize = 9.5.sp,
                    fontWeight = FontWeight.Bold,
                    fontFamily = FontFamily.Monospace
                )
                // Torrent Hash
                if (!stream.infoHash.isNullOrBlank()) {
                    // The hash is printed whole, without shortening, in the monospace font.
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

/**
 * Three rows: resolution, HDR, cached and up to two language badges, with the uppercased source
 * pushed right; then a two-line file name; then size followed by bullet-prefixed channels, codec
 * and seeds.
 */
@Composable
private fun BalancedStreamLayout(metadata: ParsedStreamMetadata, stream: Stream) {
    Column(
        modifier = Modifier.padding(14.dp),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // Row 1: Badges (Res, HDR, Cached, Languages) + Source
        Row(
            modifier = Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.SpaceBetween,
            verticalAlignment = Alignment.CenterVertically
        ) {
            // The inner Row groups the badges, so SpaceBetween splits only between the badge group
            // and the source label.
            Row(
                horizontalArrangement = Arrangement.spacedBy(6.dp),
                verticalAlignment = Alignment.CenterVertically
            ) {
                ResolutionBadge(metadata)
                metadata.hdr?.let { StatusBadge(it, AuraTheme.colors.statusRed) }
                // Unlike max-info, an uncached stream here shows no provider badge at all.
                if (metadata.isCached) InstantCachedBadge(metadata.provider)
                metadata.languageBadges.take(2).forEach { StatusBadge(it, AuraTheme.colors.primary) }
            }
            // The source addon beats the parsed addonName. With neither, the right side stays
            // empty and the badges remain left-aligned.
            val sourceName = stream.sourceAddon ?: metadata.addonName
            if (sourceName != null) {
                Text(
                    text = sourceName.uppercase(),
                    color = AuraTheme.colors.textMuted,
                    fontSize = 9.sp,
                    fontWeight = FontWeight.Bold
                )
            }
        }

        Spacer(modifier = Modifier.height(6.dp))

        // Row 2: Filename
        Text(
            text = resolveFilename(stream, metadata),
            color = AuraTheme.colors.textPrimary,
            fontSize = 12.sp,
            fontWeight = FontWeight.Medium,
            maxLines = 2,
            overflow = TextOverflow.Ellipsis
        )

        Spacer(modifier = Modifier.height(6.dp))

        // Row 3: Specs
        Row(
            modifier = Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.spacedBy(8.dp),
            verticalAlignment = Alignment.CenterVertically
        ) {
            // Size has no bullet, while each following item prefixes "• ". When size is missing,
            // the row therefore begins with a bullet.
            metadata.sizeStr?.let { Text(it, color = AuraTheme.colors.textSecondary, fontSize = 10.sp, fontWeight = FontWeight.Bold) }
            metadata.audioChannels?.let { Text("• $it", color = AuraTheme.colors.textMuted, fontSize = 10.sp) }
            metadata.videoCodec?.let { Text("• $it", color = AuraTheme.colors.textMuted, fontSize = 10.sp) }
            metadata.seedersStr?.let { Text("• ${it} seeds", color = AuraTheme.colors.textMuted, fontSize = 10.sp) }
        }
    }
}

/**
 * Leads with plain-text specs instead of badges: resolution label, codec, HDR, audio codec and two
 * languages as a bullet run, with size on the right. The second row places provider and addon
 * chips beside the file name.
 */
@Composable
private fun SpecsFirstStreamLayout(metadata: ParsedStreamMetadata, stream: Stream) {
    Column(modifier = Modifier.padding(14.dp)) {
        // Row 1: SPECS
        Row(
            modifier = Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.SpaceBetween,
            verticalAlignment = Alignment.CenterVertically
        ) {
            // Left side: Specs
            Row(
                horizontalArrangement = Arrangement.spacedBy(4.dp),
                verticalAlignment = Alignment.CenterVertically
            ) {
                // Uses resolutionLabel, whereas the badge layouts show resolution and the numeric
                // layouts show resolutionNumeric; these are three separate parser fields.
                Text(
                    text = metadata.resolutionLabel,
                    color = AuraTheme.colors.primary,
                    fontSize = 11.sp,
                    fontWeight = FontWeight.Black
                )
                metadata.videoCodec?.let {
                    Text("• $it", color = AuraTheme.colors.textSecondary, fontSize = 10.sp)
                }
                metadata.hdr?.let {
                    Text("• $it", color = AuraTheme.colors.statusRed, fontSize = 10.sp, fontWeight = FontWeight.Bold)
                }
                metadata.audioCodec?.let {
                    Text("• $it", color = AuraTheme.colors.auraCyanGlow, fontSize = 10.sp)
                }
                metadata.languageBadges.take(2).forEach {
                    Text("• $it", color = AuraTheme.colors.primary, fontSize = 10.sp, fontWeight = FontWeight.Bold)
                }
            }
            
            // Right side: Size
            metadata.sizeStr?.let {
                Text(
                    text = it,
                    color = AuraTheme.colors.textPrimary,
                    fontSize = 11.sp,
                    fontWeight = FontWeight.Black
                )
            }
        }

        Spacer(Modifier.height(6.dp))

        // Row 2: PROVIDER & FILENAME
        Row(
            verticalAlignment = Alignment.CenterVertically,
            horizontalArrangement = Arrangement.spacedBy(8.dp)
        ) {
            // Provider chip, shown only for cached streams
            if (metadata.isCached) {
                // Shown only for cached streams, in green. Unlike max-info, no filter for blank or
                // "Direct" providers applies here.
                StatusBadge(metadata.provider, AuraTheme.colors.statusGreen)
            }
            
            // Addon Badge
            (stream.sourceAddon ?: metadata.addonName)?.let {
                StatusBadge(it, AuraTheme.colors.primary)
            }

            // Filename
            val filename = resolveFilename(stream, metadata)
            // weight(1f) gives the file name whatever width the chips leave, so the chips keep
            // their natural size and long names wrap to two lines before ellipsizing.
            Text(
                text = filename,
                color = AuraTheme.colors.textSecondary,
                fontSize = 11.sp,
                maxLines = 2,
                overflow = TextOverflow.Ellipsis,
                modifier = Modifier.weight(1f)
            )
        }
    }
}

// Numeric media stream layout: a padded column with a row of codec and
// language badges beside the size, then the file name below.
@Composable
private fun NumericMediaStreamLayout(metadata: ParsedStreamMetadata, stream: Stream) {
    // Shows resolutionNumeric in a pill, then monospace video and audio codecs and up to two
    // languages, with size on the right and a two-line monospace file name below.
    Column(
        modifier = Modifier.padding(14.dp)
    ) {
        Row(
            modifier = Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.SpaceBetween,
            verticalAlignment = Alignment.CenterVertically
        ) {
            Row(
                horizontalArrangement = Arrangement.spacedBy(6.dp),
                verticalAlignment = Alignment.CenterVertically
            ) {
                // ── Badge ──
                Surface(
                    shape = RoundedCornerShape(50),
                    color = AuraTheme.colors.primary.copy(alpha = 0.15f),
                    border = BorderStroke(1.dp, AuraTheme.colors.primary.copy(alpha = 0.3f))
                ) {
                    // The pill body lives in its own composable and reads only resolutionNumeric.
                    numericMediaStreamSurfaceContent(metadata)
                }

                // ── Video Codec ──
                metadata.videoCodec?.let { videoCodec ->
                    Text(
                        text = videoCodec,
                        color = AuraTheme.colors.textSecondary,
                        fontSize = 10.sp,
                        fontFamily = FontFamily.Monospace
                    )
                }

                // ── Audio Codec ──
                metadata.audioCodec?.let { audioCodec ->
                    Text(
                        text = audioCodec,
                        color = AuraTheme.colors.textMuted,
                        fontSize = 10.sp,
                        fontFamily = FontFamily.Monospace
                    )
                }

                // ── Language Badges ──
                metadata.languageBadges.take(2).forEach { lang ->
                    Text(
                        text = lang,
                        color = AuraTheme.colors.primary,
                        fontSize = 10.sp,
                        fontWeight = FontWeight.Bold
                    )
                }
            }

            // ── Size ──
            metadata.sizeStr?.let { sizeStr ->
                Text(
                    text = sizeStr,
                    color = AuraTheme.colors.textPrimary,
                    fontSize = 11.sp,
                    fontWeight = FontWeight.Black,
                    fontFamily = FontFamily.Monospace
                )
            }
        }

        // ── Filename ──
        Spacer(Modifier.height(6.dp))
        Text(
            text = resolveFilename(stream, metadata),
            color = AuraTheme.colors.textSecondary,
            fontSize = 11.sp,
            fontFamily = FontFamily.Monospace,
            overflow = TextOverflow.Ellipsis,
            maxLines = 2
        )
    }
}

/**
 * The padding is on the Text, so the Surface's fully rounded shape wraps it with 8dp at the sides
 * and 3dp above and below.
 */
@Composable
private fun numericMediaStreamSurfaceContent(metadata: ParsedStreamMetadata) {
    Text(
        text = metadata.resolutionNumeric,
        modifier = Modifier.padding(horizontal = 8.dp, vertical = 3.dp),
        color = AuraTheme.colors.primary,
        fontSize = 10.sp,
        fontWeight = FontWeight.Black,
        fontFamily = FontFamily.Monospace
    )
}

// Row with a status box tinted by cache state, the file name and a line of metadata badges.
@Composable
private fun ProviderFirstStreamLayout(metadata: ParsedStreamMetadata, stream: Stream) {
    // A fixed 60dp box on the left names the debrid provider, or "P2P" when there is none, tinted
    // green for cached and primary otherwise. The weighted column beside it holds the file name
    // and a bullet run of size, HDR, audio codec, first language and source.
    Row(
        modifier = Modifier.padding(12.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        // The fixed width keeps file names aligned across rows whatever the provider label's
        // length, and the label is held to one line.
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
        // weight(1f) lets the column take all the width left after the 60dp box and the 12dp gap.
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
                // Only the first language is shown here, against two or three in the other
                // layouts.
                metadata.languageBadges.firstOrNull()?.let {
                    Text(
                        text = "\u2022 $it",
                        color = AuraTheme.colors.primary,
                        fontSize = 9.sp,
                        fontWeight = FontWeight.Bold
                    )
                }
                (stream.sourceAddon ?: metadata.addonName)?.let {
                    // The source addon is preferred over the parsed addonName, in the same order
                    // the other layouts use.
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

// ─── Layout MINIMAL — badge, filename, langue et taille ──────────────────────
@Composable
private fun MinimalStreamLayout(
    metadata: ParsedStreamMetadata,
    stream: Stream
) {
    // A single line: resolution pill, a one-line file name filling the middle, then the first
    // language and the size at the end. The verbosity-2 row also reuses this layout.
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = 12.dp, vertical = 8.dp),
        verticalAlignment = Alignment.CenterVertically,
        horizontalArrangement = Arrangement.spacedBy(8.dp)
    ) {
        // Badge résolution
        Surface(
            shape = RoundedCornerShape(50),
            color = AuraTheme.colors.primary.copy(alpha = 0.12f),
            border = BorderStroke(1.dp, AuraTheme.colors.primary.copy(alpha = 0.3f))
        ) {
            // Shows metadata.resolution in a pill styled like ResolutionBadge, but without its
            // solid 4K fill.
            Text(
                text = metadata.resolution,
                modifier = Modifier.padding(horizontal = 7.dp, vertical = 2.dp),
                color = AuraTheme.colors.primary,
                fontSize = 9.sp,
                fontWeight = FontWeight.Black
            )
        }
        // Filename
        Text(
            text = resolveFilename(stream, metadata),
            modifier = Modifier.weight(1f),
            color = AuraTheme.colors.textPrimary,
            fontSize = 11.sp,
            fontWeight = FontWeight.Medium,
            overflow = TextOverflow.Ellipsis,
            maxLines = 1
        )
        // Indicateur langue (premier badge seulement)
        metadata.languageBadges.firstOrNull()?.let { lang ->
            Text(
                text = lang,
                color = AuraTheme.colors.primary,
                fontSize = 9.5.sp,
                fontWeight = FontWeight.Bold
            )
        }
        // Size
        metadata.sizeStr?.let { size ->
            Text(
                text = size,
                color = AuraTheme.colors.textMuted,
                fontSize = 10.sp,
                fontWeight = FontWeight.SemiBold
            )
        }
    }
}

// Stream summary layout: status badges, audio and size text, the resolved filename,
// and tracker and release group details.
@Composable
private fun MonoFirstStreamLayout(metadata: ParsedStreamMetadata, stream: Stream) {
    // A badge row, then a two-line monospace file name, then an optional tracker and release-group
    // line. The sheet's Prowlarr rows also use this layout.
    Column(
        modifier = Modifier.padding(14.dp),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        Row(
            modifier = Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.SpaceBetween,
            verticalAlignment = Alignment.CenterVertically
        ) {
            Row(
                horizontalArrangement = Arrangement.spacedBy(6.dp),
                verticalAlignment = Alignment.CenterVertically
            ) {
                // Top badge row: [HDR or RESOLUTION] [SOURCE_ADDON] [LANG]... [CHANNELS]
                metadata.hdr?.let {
                    // StatusBadge returns Unit, so let yields a non-null value whenever hdr is
                    // set, and the elvis runs only for a null hdr. The row therefore shows the HDR
                    // badge or the resolution badge, never both.
                    StatusBadge(it, AuraTheme.colors.statusRed)
                } ?: ResolutionBadge(metadata)

                val sourceBadge = stream.sourceAddon ?: metadata.addonName
                // The addon badge uses the same source-addon-then-addonName order as the other
                // layouts and is omitted when both are null.
                if (sourceBadge != null) {
                    StatusBadge(sourceBadge, AuraTheme.colors.primary)
                }

                // Language Badges
                metadata.languageBadges.take(2).forEach { lang ->
                    StatusBadge(lang, AuraTheme.colors.primary)
                }

                // Channels
                metadata.audioChannels?.let { channels ->
                    Text(
                        text = "[$channels]",
                        color = AuraTheme.colors.textSecondary,
                        fontSize = 10.sp,
                        fontWeight = FontWeight.Bold,
                        fontFamily = FontFamily.Monospace
                    )
                }
            }

            // Size sits at the far end because the outer Row uses SpaceBetween against the badge
            // group.
            metadata.sizeStr?.let { size ->
                Text(
                    text = size,
                    color = AuraTheme.colors.textPrimary,
                    fontSize = 11.sp,
                    fontWeight = FontWeight.Black
                )
            }
        }

        Spacer(modifier = Modifier.height(6.dp))

        val filename = resolveFilename(stream, metadata)

        Text(
            text = filename,
            color = AuraTheme.colors.textSecondary,
            fontSize = 11.sp,
            fontWeight = FontWeight.Normal,
            fontFamily = FontFamily.Monospace,
            overflow = TextOverflow.Ellipsis,
            maxLines = 2
        )

        // The extra line exists only when tracker or release group is set; otherwise its 4dp
        // spacer is skipped too. Example: tracker "X" and group "GRP" render as "[X] -GRP".
        if (metadata.tracker != null || metadata.releaseGroup != null) {
            Spacer(modifier = Modifier.height(4.dp))
            Row(
                horizontalArrangement = Arrangement.spacedBy(6.dp),
                verticalAlignment = Alignment.Top
            ) {
                metadata.tracker?.let {
                    Text(
                        text = "[$it]",
                        color = AuraTheme.colors.textMuted,
                        fontSize = 9.sp,
                        fontFamily = FontFamily.Monospace
                    )
                }
                metadata.releaseGroup?.let {
                    Text(
                        text = "-$it",
                        color = AuraTheme.colors.textMuted,
                        fontSize = 9.sp,
                        fontFamily = FontFamily.Monospace
                    )
                }
            }
        }
    }
}

// Monospace stream card: resolution, tags, languages and size on top,
// and the resolved filename (up to two lines) below.
@Composable
private fun PureMonoStreamLayout(metadata: ParsedStreamMetadata, stream: Stream) {
    // Draws its own 20dp rounded surface and border inside whatever hosts it, using surfaceLayer1
    // and surfaceBorder instead of primary tints. All text is monospace in textPrimary at varying
    // alpha.
    val glassSurface = AuraTheme.colors.surfaceLayer1
    val glassBorder = AuraTheme.colors.surfaceBorder

    Column(
        modifier =
            Modifier
                .fillMaxWidth()
                .clip(RoundedCornerShape(20.dp))
                .background(glassSurface)
                .border(1.dp, glassBorder, RoundedCornerShape(20.dp))
                .padding(14.dp),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        Row(
            modifier = Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.SpaceBetween,
            verticalAlignment = Alignment.CenterVertically,
        ) {
            Row(
                horizontalArrangement = Arrangement.spacedBy(6.dp),
                verticalAlignment = Alignment.CenterVertically,
            ) {
                // resolutionNumeric is uppercased here, unlike in the numeric-media pill, which
                // shows it unchanged.
                Text(
                    metadata.resolutionNumeric.uppercase(),
                    color = AuraTheme.colors.textPrimary,
                    fontSize = 11.sp,
                    fontWeight = FontWeight.Black,
                    fontFamily = FontFamily.Monospace,
                )
                metadata.hdr?.let {
                    Text(
                        "[$it]",
                        color = AuraTheme.colors.textPrimary.copy(alpha = 0.8f),
                        fontSize = 10.sp,
                        fontWeight = FontWeight.Bold,
                        fontFamily = FontFamily.Monospace,
                    )
                }
                metadata.audioCodec?.let {
                    Text(
                        "[$it]",
                        color = AuraTheme.colors.textPrimary.copy(alpha = 0.6f),
                        fontSize = 10.sp,
                        fontFamily = FontFamily.Monospace,
                    )
                }
                // Cached streams show the provider in brackets; uncached ones show nothing in its
                // place.
                if (metadata.isCached) {
                    Text(
                        "[${metadata.provider}]",
                        color = AuraTheme.colors.textPrimary,
                        fontSize = 10.sp,
                        fontWeight = FontWeight.Black,
                        fontFamily = FontFamily.Monospace,
                    )
                }
                // Reads metadata.languages rather than languageBadges as the other layouts do, and
                // takes the first two.
                metadata.languages.take(2).forEach { lang ->
                    Text(
                        "[$lang]",
                        color = AuraTheme.colors.textPrimary.copy(alpha = 0.7f),
                        fontSize = 10.sp,
                        fontFamily = FontFamily.Monospace,
                    )
                }
            }
            metadata.sizeStr?.let {
                Text(
                    it,
                    color = AuraTheme.colors.textPrimary,
                    fontSize = 11.sp,
                    fontWeight = FontWeight.Black,
                    fontFamily = FontFamily.Monospace,
                )
            }
        }

        Spacer(modifier = Modifier.height(6.dp))

        // Same two-line ellipsized file name as the other mono layouts, dimmed to 85% so the spec
        // line above stands out.
        Text(
            text = resolveFilename(stream, metadata),
            color = AuraTheme.colors.textPrimary.copy(alpha = 0.85f),
            fontSize = 11.sp,
            fontFamily = FontFamily.Monospace,
            overflow = TextOverflow.Ellipsis,
            maxLines = 2,
        )
    }
}

// Stacks the shortened provider name and the resolution of a stream, centred in a column.
@Composable
fun StreamProviderAndResolution(metadata: ParsedStreamMetadata) {
    // The provider is cut to its first four characters, e.g. "ABCDEFG" becomes "ABCD", and shorter
    // names are shown whole. The colour is green for cached streams and primary otherwise.
    Column(
        modifier = Modifier.padding(vertical = 6.dp),
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // Provider Tag
        Text(
            text = metadata.provider.take(4),
            color = if (metadata.isCached) AuraTheme.colors.statusGreen else AuraTheme.colors.primary,
            fontSize = 11.sp,
            fontWeight = FontWeight.Black
        )
        Text(
            text = metadata.resolution,
            color = AuraTheme.colors.textPrimary,
            fontSize = 9.sp,
            fontWeight = FontWeight.Bold
        )
    }
}

// ─── Atomes ──────────────────────────────────────────────────────────────────

@Composable
private fun ResolutionBadge(metadata: ParsedStreamMetadata) {
    // 4K streams get a solid primary fill with white text. All others get a 15% tint with primary
    // text, under the same 40% border.
    val bg = if (metadata.is4K) AuraTheme.colors.primary else AuraTheme.colors.primary.copy(alpha = 0.15f)
    val fg = if (metadata.is4K) Color.White else AuraTheme.colors.primary
    Surface(
        shape = RoundedCornerShape(50),
        color = bg,
        border = BorderStroke(1.dp, AuraTheme.colors.primary.copy(alpha = 0.4f))
    ) {
        Text(
            text = metadata.resolution,
            modifier = Modifier.padding(horizontal = 8.dp, vertical = 3.dp),
            color = fg,
            fontSize = 10.sp,
            fontWeight = FontWeight.Black
        )
    }
}

@Composable
private fun StatusBadge(label: String, color: Color) {
	// Every colour role derives from the single color argument: 12% fill, 30% border and
	// full-strength text, so callers choose only the hue.
	Surface(
		shape = RoundedCornerShape(50),
		color = color.copy(alpha = 0.12f),
		border = BorderStroke(1.dp, color.copy(alpha = 0.30f)),
	) {
		Text(
			text = label,
			modifier = Modifier.padding(horizontal = 8.dp, vertical = 3.dp),
			color = color,
			fontSize = 9.sp,
			fontWeight = FontWeight.Black,
		)
	}
}

@Composable
private fun InstantCachedBadge(label: String) {
	val greenColor = AuraTheme.colors.statusGreen
	Surface(
		shape = RoundedCornerShape(50),
		color = greenColor.copy(alpha = 0.18f),
		border = BorderStroke(1.dp, greenColor.copy(alpha = 0.6f)),
	) {
		Row(
			modifier = Modifier.padding(horizontal = 8.dp, vertical = 3.dp),
			verticalAlignment = Alignment.CenterVertically,
			horizontalArrangement = Arrangement.spacedBy(3.dp),
		) {
			Text("⚡", fontSize = 9.sp)
			// A blank or "Direct" label collapses to "INSTANT CACHE"; any other label reads like
			// "X INSTANT". The lightning glyph keeps the default text colour.
			val display = if (label.isNotBlank() && label != "Direct") "$label INSTANT" else "INSTANT CACHE"
			Text(display, color = greenColor, fontSize = 9.sp, fontWeight = FontWeight.Black)
		}
	}
}

// ──────────────────────────────────────────────────────────────────────────
// Helpers
// ──────────────────────────────────────────────────────────────────────────

/**
 * Resolve the best display filename for a stream.
 *
 * Priority order:
 *  1. [Stream.fileName], trimmed, if not blank.
 *  2. [ParsedStreamMetadata.filename], unless blank or starting with a known emoji prefix.
 *  3. First "content" line of [Stream.title] / [Stream.name] — skips lines with known emoji prefixes,
 *     addon names and lines of 5 characters or fewer.
 *  4. Raw title, then name, then "Stream Source" as last resort.
 */
private fun resolveFilename(stream: Stream, meta: ParsedStreamMetadata): String {
	// A fileName made only of spaces trims to blank and falls through to the parsed filename.
	stream.fileName?.trim()?.takeIf { it.isNotBlank() }?.let { return it }
	// Parsed filenames that begin with the film or disk emoji are skipped, the same way such lines
	// are skipped in the title below.
	meta.filename.trim().takeIf { it.isNotBlank() && !it.startsWith("🎥") && !it.startsWith("💾") }?.let { return it }

	// Only one text is scanned: title when non-null, otherwise name, so a title with no qualifying
	// line never falls back to scanning name. Example: title "⚡ Cached\nMovie.2020.1080p.mkv"
	// yields "Movie.2020.1080p.mkv", the first line that passes every filter.
	val raw = (stream.title ?: stream.name ?: "").lineSequence()
		.map { it.trim() }
		.firstOrNull { line ->
			!line.startsWith("🎥") && !line.startsWith("💾") &&
				!line.startsWith("⚡") && !line.startsWith("👤") &&
				!line.equals("Torrentio", ignoreCase = true) &&
				!line.equals("AIOStreams", ignoreCase = true) &&
				line.length > 5
		}
	// When no line qualifies, the untouched title is returned with its emoji lines, then name,
	// then the fixed label.
	return raw ?: stream.title ?: stream.name ?: "Stream Source"
}

/**
 * Takes the first non-null of the not-web-ready filename, the hinted filename, the stream title
 * and the parsed title. These values are not trimmed or checked for blank.
 */
private fun resolveFilenameBasic(stream: Stream, meta: ParsedStreamMetadata): String {
    return stream.notWebReady?.filename 
        ?: stream.behaviorHints?.filename 
        ?: stream.title 
        ?: meta.title 
        ?: "Unknown File"
}

/**
 * Prefers the hinted filename without its extension, then a magnet label, then the parsed title,
 * then the stream name with its bracket tags removed.
 */
private fun resolveFilenameFromHints(stream: Stream, meta: ParsedStreamMetadata): String {
    if (!stream.behaviorHints?.filename.isNullOrBlank()) {
        // substringBeforeLast drops only the final extension: "a.b.mkv" becomes "a.b", and a name
        // with no dot is returned whole.
        return stream.behaviorHints!!.filename!!.substringBeforeLast(".")
    }
    if (!stream.infoHash.isNullOrBlank()) {
        // Any non-blank infoHash yields a name with the " [Magnet Link]" suffix, e.g. cleanedName
        // "Movie" becomes "Movie [Magnet Link]". With no cleanedName or title, it reads "Magnet
        // Link [Magnet Link]".
        val primary = meta.cleanedName ?: meta.title ?: "Magnet Link"
        return "$primary [Magnet Link]"
    }
    // A title of exactly "Unknown" is treated the same as having no title.
    if (!meta.title.isNullOrBlank() && meta.title != "Unknown") {
        return meta.title
    }
    // The regex removes each bracketed tag together with the whitespace before it, matching
    // non-greedily so tags go one at a time: "Movie [1080p] [X]" becomes "Movie". A null or blank
    // name gives "Unknown".
    return stream.name?.ifBlank { null }?.replace(Regex("""\s*\[.*?\]"""), "")?.trim() ?: "Unknown"
}

// ─── Compact rows, engine rows and sheet helpers ─────────────────────────────

/** Parses a file name alone, for rows that have nothing else. */
private fun parseStreamMetadata(filename: String?): ParsedStreamMetadata =
    StreamFormatterEngine.parseStreamMetadata(Stream(url = "", fileName = filename))

/**
 * Hue for the last-winner ring in the sheet row and for the LAST WINNER badge.
 */
val Gold = Color(0xFFFFD54F)
/**
 * Base colour of the pulsing auto-play border; its alpha is replaced each frame by borderAlpha.
 */
val PremiumGold = Color(0xFFE5B94E)

/** Blur behind the sheet's rows costs a render pass, so lite mode and devices before S skip it. */
@Composable
fun shouldBlurOuterChrome(): Boolean =
    !LocalUiPerformanceConfig.current.liteVisualEffects && Build.VERSION.SDK_INT >= Build.VERSION_CODES.S

/** Washes the row's background so text stays readable over a blurred backdrop. */
fun Modifier.behindWashedBlur(blurMode: SheetBlurMode): Modifier =
    if (blurMode == SheetBlurMode.WASHED) background(Color.White.copy(alpha = 0.06f)) else this

/** Verbosity 1: the resolution badge and the file name on one line. */
@Composable
private fun UltraMinimalLayout(meta: ParsedStreamMetadata, stream: Stream, modifier: Modifier) {
    // The caller's modifier already carries width, click, clip, background and border. Padding
    // appended after it insets the content inside that border.
    Row(
        modifier = modifier.padding(horizontal = 12.dp, vertical = 8.dp),
        verticalAlignment = Alignment.CenterVertically,
        horizontalArrangement = Arrangement.spacedBy(8.dp)
    ) {
        ResolutionBadge(meta)
        // The weighted file name fills the space after the badge and stays on one ellipsized line.
        Text(
            text = resolveFilename(stream, meta),
            modifier = Modifier.weight(1f),
            color = AuraTheme.colors.textPrimary,
            fontSize = 11.sp,
            maxLines = 1,
            overflow = TextOverflow.Ellipsis
        )
    }
}

/** Verbosity 2: the minimal layout inside the row's own background, border and click. */
@Composable
private fun MinimalLayout(meta: ParsedStreamMetadata, stream: Stream, modifier: Modifier) {
    // Wraps the minimal layout in a Box so the shared modifier decorates it; MinimalStreamLayout
    // adds its own fillMaxWidth and padding inside.
    androidx.compose.foundation.layout.Box(modifier = modifier) {
        MinimalStreamLayout(meta, stream)
    }
}

/** Marks the stream that won the last auto-pick, the same test as the gold ring. */
@Composable
private fun LastWinnerBadge(metadata: ParsedStreamMetadata, lastWinner: ParsedStreamMetadata?) {
    // If the names do not match, nothing is composed and the badge takes no space.
    if (lastWinner?.cleanedName != null && metadata.cleanedName == lastWinner.cleanedName) {
        androidx.compose.foundation.layout.Box(modifier = Modifier.padding(start = 14.dp, top = 10.dp)) {
            StatusBadge("LAST WINNER", Gold)
        }
    }
}

/** Torrent engine rows lead with seeds and channels, as the balanced layout shows them. */
@Composable
private fun TorrentioStreamLayout(stream: Stream, metadata: ParsedStreamMetadata, lastWinner: ParsedStreamMetadata?) {
    // The Column stacks the optional badge above the body, so it pushes the layout down instead of
    // overlapping it.
    Column {
        LastWinnerBadge(metadata, lastWinner)
        BalancedStreamLayout(metadata, stream)
    }
}

/** Debrid indexer rows show the cache badge, hash and source, as the max-info layout does. */
@Composable
private fun DebridStreamLayout(stream: Stream, metadata: ParsedStreamMetadata, lastWinner: ParsedStreamMetadata?) {
    Column {
        LastWinnerBadge(metadata, lastWinner)
        // Called without onDetails, so these rows show no play button in the badge row.
        MaxInfoStreamLayout(metadata = metadata, stream = stream)
    }
}

/** Indexer rows show tracker and release group, as the mono-first layout does. */
@Composable
private fun ProwlarrStreamLayout(stream: Stream, metadata: ParsedStreamMetadata) {
    // No last-winner badge is added here; a winner in these rows is marked only by the sheet row's
    // gold ring.
    MonoFirstStreamLayout(metadata, stream)
}
