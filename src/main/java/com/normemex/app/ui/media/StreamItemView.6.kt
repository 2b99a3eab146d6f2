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
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.normemex.app.ui.theme.AuraTheme
import com.normemex.shared.engine.ParsedStreamMetadata
import com.normemex.shared.model.Stream

/**
 * Lays out a stream card with technical specs and size on top, then provider, addon and filename
 * below.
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
                Text(
                    text = metadata.resolutionLabel,
                    color = AuraTheme.colors.primary,
                    fontSize = 11.sp,
                    fontWeight = FontWeight.Black
                )
                // Each optional spec is drawn only when parsed, so a null value leaves no stray
                // bullet.
                metadata.videoCodec?.let {
                    Text("• $it", color = AuraTheme.colors.textSecondary, fontSize = 10.sp)
                }
                metadata.hdr?.let {
                    Text("• $it", color = AuraTheme.colors.statusRed, fontSize = 10.sp, fontWeight = FontWeight.Bold)
                }
                metadata.audioCodec?.let {
                    Text("• $it", color = AuraTheme.colors.auraCyanGlow, fontSize = 10.sp)
                }
                // At most two language badges are shown, keeping the spec row from crowding out
                // the size on the right.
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
                StatusBadge(metadata.provider, AuraTheme.colors.statusGreen)
            }
            
            // Addon Badge
            (stream.sourceAddon ?: metadata.addonName)?.let {
                // The stream's own addon name takes precedence over the parsed one; no badge is
                // drawn when both are null.
                StatusBadge(it, AuraTheme.colors.primary)
            }

            // Filename
            val filename = resolveFilename(stream, metadata)
            // weight(1f) gives the filename only the width left after the badges, so long names
            // wrap to two lines and then ellipsize instead of pushing the badges off the row.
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
