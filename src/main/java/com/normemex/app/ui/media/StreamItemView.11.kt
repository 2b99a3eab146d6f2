package com.normemex.app.ui.media

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.normemex.app.ui.theme.AuraTheme
import com.normemex.shared.engine.ParsedStreamMetadata
import com.normemex.shared.model.Stream

@Composable
private fun StatusBadge(label: String, color: Color) {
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
			// A blank label or "Direct" gets the generic "INSTANT CACHE" text; a label like "RD"
			// shows "RD INSTANT".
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
	// The return inside let exits resolveFilename, not just the lambda.
	stream.fileName?.trim()?.takeIf { it.isNotBlank() }?.let { return it }
	// A metadata filename starting with these emoji is treated as a decorated info line rather
	// than a filename.
	meta.filename.trim().takeIf { it.isNotBlank() && !it.startsWith("🎥") && !it.startsWith("💾") }?.let { return it }

	// The title is used whenever it is non-null, so the name is never scanned in that case.
	// lineSequence splits on \n, \r\n and \r.
	val raw = (stream.title ?: stream.name ?: "").lineSequence()
		.map { it.trim() }
		.firstOrNull { line ->
			!line.startsWith("🎥") && !line.startsWith("💾") &&
				!line.startsWith("⚡") && !line.startsWith("👤") &&
				!line.equals("Torrentio", ignoreCase = true) &&
				!line.equals("AIOStreams", ignoreCase = true) &&
				line.length > 5
		}
	// When no line qualifies, this falls back to the whole title, then the name, even if it holds
	// only emoji or addon lines. A title that is empty but not null is returned as-is.
	return raw ?: stream.title ?: stream.name ?: "Stream Source"
}
