package com.normemex.app.ui.media

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.normemex.app.ui.theme.AuraTheme
import com.normemex.shared.engine.ParsedStreamMetadata
import com.normemex.shared.model.Stream

// Stream summary layout: status badges, audio and size text, the resolved filename,
// and tracker and release group details.
@Composable
private fun MonoFirstStreamLayout(metadata: ParsedStreamMetadata, stream: Stream) {
    Column(
        modifier = Modifier.padding(14.dp),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // SpaceBetween keeps the badges at the left and pushes the size text to the right edge.
        // With no size, the badges still sit at the left.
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
                    // The HDR badge takes the place of the resolution badge. The elvis fallback
                    // draws ResolutionBadge when hdr is null.
                    StatusBadge(it, AuraTheme.colors.statusRed)
                } ?: ResolutionBadge(metadata)

                // The stream's own sourceAddon wins over the parsed addonName. When both are null,
                // no source badge is drawn.
                val sourceBadge = stream.sourceAddon ?: metadata.addonName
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

        // The filename is capped at two lines with an ellipsis, so long release names cannot make
        // the card taller.
        Text(
            text = filename,
            color = AuraTheme.colors.textSecondary,
            fontSize = 11.sp,
            fontWeight = FontWeight.Normal,
            fontFamily = FontFamily.Monospace,
            overflow = TextOverflow.Ellipsis,
            maxLines = 2
        )

        // The 4dp gap and the detail row are drawn only when one of the two values exists, so
        // there is no empty trailing space.
        if (metadata.tracker != null || metadata.releaseGroup != null) {
            Spacer(modifier = Modifier.height(4.dp))
            Row(
                horizontalArrangement = Arrangement.spacedBy(6.dp),
                verticalAlignment = Alignment.Top
            ) {
                metadata.tracker?.let {
                    // The tracker is shown in brackets and the release group after a dash, for
                    // example "[tracker] -GROUP".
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
