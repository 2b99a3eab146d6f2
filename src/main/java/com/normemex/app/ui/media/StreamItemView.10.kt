package com.normemex.app.ui.media

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.normemex.app.ui.theme.AuraTheme
import com.normemex.shared.engine.ParsedStreamMetadata
import com.normemex.shared.model.Stream

@Composable
private fun NumericMediaStreamLayout(metadata: ParsedStreamMetadata) {
    // A monospace font gives every digit the same width, so numeric labels with the same number of
    // characters line up.
    Text(
        text = metadata.resolutionNumeric,
        modifier = Modifier.padding(horizontal = 8.dp, vertical = 3.dp),
        color = AuraTheme.colors.primary,
        fontSize = 10.sp,
        fontWeight = FontWeight.Black,
        fontFamily = FontFamily.Monospace
    )
}

// ─── Layout MINIMAL — badge, filename, langue et taille ──────────────────────
@Composable
private fun MinimalStreamLayout(
    metadata: ParsedStreamMetadata,
    stream: Stream
) {
    // Only the filename takes weight 1f, so it fills the leftover width and ellipsizes to one
    // line. The badge, language and size keep their natural width and are never cut.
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

// ─── Atomes ──────────────────────────────────────────────────────────────────

@Composable
private fun ResolutionBadge(metadata: ParsedStreamMetadata) {
    // 4K streams get a solid primary fill, while all others get a 15% tint, so only 4K shows a
    // filled badge.
    val bg = if (metadata.is4K) AuraTheme.colors.primary else AuraTheme.colors.primary.copy(alpha = 0.15f)
    // The text colour follows the fill: white on the solid 4K background and primary on the faint
    // tint, so the label stays readable in both cases.
    val fg = if (metadata.is4K) Color.White else AuraTheme.colors.primary
    // RoundedCornerShape(50) means 50 percent of the height, so the ends stay fully round whatever
    // the text length.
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
