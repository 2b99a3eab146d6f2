package com.normemex.app.ui.media

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.normemex.app.ui.theme.AuraTheme
import com.normemex.shared.engine.ParsedStreamMetadata
import com.normemex.shared.model.Stream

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
    // A null containerColor falls back to the theme's file badge background.
    val finalContainerColor = containerColor ?: AuraTheme.colors.fileBadgeBg
    Card(
        modifier = modifier.fillMaxWidth().clickable { onClick() },
        shape = RoundedCornerShape(12.dp),
        colors = CardDefaults.cardColors(containerColor = finalContainerColor),
        border = border
    ) {
        BalancedStreamLayout(metadata, stream)
    }
}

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
            Row(
                horizontalArrangement = Arrangement.spacedBy(6.dp),
                verticalAlignment = Alignment.CenterVertically
            ) {
                ResolutionBadge(metadata)
                metadata.hdr?.let { StatusBadge(it, AuraTheme.colors.statusRed) }
                // The cached badge is shown only when isCached is true, and it is given the
                // provider.
                if (metadata.isCached) InstantCachedBadge(metadata.provider)
                // Only the first two language badges are shown, so the badge row stays narrow next
                // to the source label. Any further languages are dropped.
                metadata.languageBadges.take(2).forEach { StatusBadge(it, AuraTheme.colors.primary) }
            }
            // The stream's own sourceAddon wins over the addon name parsed from metadata. If both
            // are null, no label is drawn and the badges sit alone on the left.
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
            // Each spec appears only when its value is non-null. Later items carry a bullet prefix
            // to separate them from earlier ones.
            metadata.sizeStr?.let { Text(it, color = AuraTheme.colors.textSecondary, fontSize = 10.sp, fontWeight = FontWeight.Bold) }
            metadata.audioChannels?.let { Text("• $it", color = AuraTheme.colors.textMuted, fontSize = 10.sp) }
            metadata.videoCodec?.let { Text("• $it", color = AuraTheme.colors.textMuted, fontSize = 10.sp) }
            metadata.seedersStr?.let { Text("• ${it} seeds", color = AuraTheme.colors.textMuted, fontSize = 10.sp) }
        }
    }
}

private fun resolveFilename(stream: Stream, meta: ParsedStreamMetadata): String {
    // Filename source order: notWebReady filename, then behaviorHints filename, then stream title,
    // then parsed title. The literal fallback means this always returns a non-null string.
    return stream.notWebReady?.filename 
        ?: stream.behaviorHints?.filename 
        ?: stream.title 
        ?: meta.title 
        ?: "Unknown File"
}
