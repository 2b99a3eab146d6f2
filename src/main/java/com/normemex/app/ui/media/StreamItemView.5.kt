package com.normemex.app.ui.media

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.normemex.app.ui.theme.AuraTheme
import com.normemex.shared.engine.ParsedStreamMetadata
import com.normemex.shared.model.Stream

// Monospace stream card: resolution, tags, languages and size on top,
// and the resolved filename (up to two lines) below.
@Composable
private fun PureMonoStreamLayout(metadata: ParsedStreamMetadata, stream: Stream) {
    val glassSurface = AuraTheme.colors.surfaceLayer1
    val glassBorder = AuraTheme.colors.surfaceBorder

    // Clipping comes before the background so the fill follows the 20dp corners. The border reuses
    // the same shape so the outline matches. Padding comes last so content sits inside the border.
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
                // The resolution is uppercased for display, so "1080p" shows as "1080P".
                Text(
                    metadata.resolutionNumeric.uppercase(),
                    color = AuraTheme.colors.textPrimary,
                    fontSize = 11.sp,
                    fontWeight = FontWeight.Black,
                    fontFamily = FontFamily.Monospace,
                )
                // A null HDR value omits the tag entirely rather than showing an empty bracket.
                metadata.hdr?.let {
                    Text(
                        "[$it]",
                        color = AuraTheme.colors.textPrimary.copy(alpha = 0.8f),
                        fontSize = 10.sp,
                        fontWeight = FontWeight.Bold,
                        fontFamily = FontFamily.Monospace,
                    )
                }
                // Audio codec is drawn fainter (0.6 alpha) than HDR (0.8) and languages (0.7), so
                // it reads as the least prominent tag.
                metadata.audioCodec?.let {
                    Text(
                        "[$it]",
                        color = AuraTheme.colors.textPrimary.copy(alpha = 0.6f),
                        fontSize = 10.sp,
                        fontFamily = FontFamily.Monospace,
                    )
                }
                // The provider tag appears only for cached streams, so uncached items never show a
                // provider.
                if (metadata.isCached) {
                    Text(
                        "[${metadata.provider}]",
                        color = AuraTheme.colors.textPrimary,
                        fontSize = 10.sp,
                        fontWeight = FontWeight.Black,
                        fontFamily = FontFamily.Monospace,
                    )
                }
                // Only the first two languages get a tag; any further entries are dropped, and an
                // empty list adds nothing.
                metadata.languages.take(2).forEach { lang ->
                    Text(
                        "[$lang]",
                        color = AuraTheme.colors.textPrimary.copy(alpha = 0.7f),
                        fontSize = 10.sp,
                        fontFamily = FontFamily.Monospace,
                    )
                }
            }
            // With no size string the right slot stays empty. SpaceBetween still pins the size to
            // the right edge when one is present.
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

        // Long filenames are cut to two lines and end in an ellipsis.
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
