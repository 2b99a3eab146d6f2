package com.normemex.app.ui.media

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Surface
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

// Numeric media stream layout: a padded column with a row of codec and
// language badges beside the size, then the file name below.
// Members used here but declared elsewhere in the file:
//   @Composable fun numericMediaStreamSurfaceContent(metadata: ParsedStreamMetadata)
//   private fun resolveFilename(stream: Stream, meta: ParsedStreamMetadata): String
@Composable
private fun NumericMediaStreamLayout(metadata: ParsedStreamMetadata, stream: Stream) {
    // The same 14dp padding applies on all four sides of the column.
    Column(
        modifier = Modifier.padding(14.dp)
    ) {
        // SpaceBetween pins the badge group to the start and the size to the end. When sizeStr is
        // null, the row holds only the badge group, which stays at the start.
        Row(
            modifier = Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.SpaceBetween,
            verticalAlignment = Alignment.CenterVertically
        ) {
            // Codecs and the size are shown only when non-null, with no placeholder, so the badge
            // group shrinks instead of leaving gaps. Only the first two language badges are drawn,
            // so a stream with five languages shows two, and an empty list shows none.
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
                    // RoundedCornerShape(50) rounds each corner by half the height, which draws a
                    // pill around this content.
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
        // The file name wraps to at most two lines and is then cut with an ellipsis, so long names
        // cannot grow the item further.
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
