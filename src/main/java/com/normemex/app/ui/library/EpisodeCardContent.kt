/*
 * Renders one episode row inside a Box: a poster thumbnail or, when there is none, a green text
 * badge; then the title with size, uppercased status and an optional rating; then the download and
 * play buttons. All data comes from the constructor fields, and each button passes the same
 * RdCloudItem back to its callback, so the caller decides what playing or downloading does. The
 * class holds no Compose state, so each recomposition simply rereads the fields.
 */
package com.normemex.app.ui.library

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.CloudDownload
import androidx.compose.material.icons.filled.PlayArrow
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import coil3.compose.AsyncImage
import com.normemex.app.ui.theme.AuraTheme
import com.normemex.shared.api.RdCloudItem

/**
 * Holds everything one card needs. epPoster, onDownloadEpisode and epMeta may be null: a null
 * poster swaps in the epBadge box, a null callback removes the download button, and null metadata
 * (or a null rating) drops the rating text.
 */
private class EpisodeCardContent(
    val epPoster: String?,
    val epTitle: String,
    val onDownloadEpisode: ((RdCloudItem) -> Unit)?,
    val ep: RdCloudItem,
    val onPlayEpisode: (RdCloudItem) -> Unit,
    val epBadge: String,
    val epMeta: CloudMediaMetadata?
) {

    @Composable
    operator fun BoxScope.invoke() {
        Row(
                modifier = Modifier.fillMaxWidth().padding(horizontal = 12.dp, vertical = 12.dp),
                verticalAlignment = Alignment.CenterVertically,
                horizontalArrangement = Arrangement.spacedBy(10.dp)
        ) {
            // Only null selects the badge; any non-null poster value is handed to AsyncImage as
            // its model.
            if (epPoster != null) {
                // Fixed at 36 by 48 dp with Crop, so posters of any aspect ratio fill the same
                // portrait slot and the rows stay aligned.
                AsyncImage(
                        model = epPoster,
                        contentDescription = epTitle,
                        modifier = Modifier.size(36.dp, 48.dp).clip(RoundedCornerShape(6.dp)),
                        contentScale = ContentScale.Crop
                )
            } else {
                // Fallback badge uses one green at 20% alpha for the fill, 40% for the 1 dp border
                // and full strength for the text.
                Box(
                        modifier =
                                Modifier.background(
                                                Color(0xFF10B981).copy(alpha = 0.2f),
                                                RoundedCornerShape(4.dp)
                                        )
                                        .border(
                                                1.dp,
                                                Color(0xFF10B981).copy(alpha = 0.4f),
                                                RoundedCornerShape(4.dp)
                                        )
                                        .padding(horizontal = 6.dp, vertical = 2.dp),
                        contentAlignment = Alignment.TopStart
                ) {
                    Text(
                            text = epBadge,
                            color = Color(0xFF10B981),
                            fontSize = 10.sp,
                            fontWeight = FontWeight.Black
                    )
                }
            }
            // weight(1f) gives the text column whatever width the thumbnail and buttons leave, so
            // a long title wraps onto at most two lines instead of pushing the buttons out of the
            // row.
            Column(modifier = Modifier.weight(1f)) {
                Text(
                        text = epTitle,
                        color = Color.White,
                        fontSize = 13.sp,
                        fontWeight = FontWeight.Bold,
                        maxLines = 2
                )
                Row(
                        horizontalArrangement = Arrangement.spacedBy(4.dp),
                        verticalAlignment = Alignment.CenterVertically
                ) {
                    val size = formatSize(ep.bytes)
                    // Status is uppercased for display only; for example, status "ready" with size
                    // text S shows as "S • READY".
                    val status = ep.status.uppercase()
                    Text(
                            text = "$size • $status",
                            color = AuraTheme.colors.textMuted,
                            fontSize = 10.sp
                    )
                    // Rating chip, shown only when the metadata has a score.
                    val rating = epMeta?.rating
                    if (rating != null) {
                        Text(
                                text = "•",
                                color = AuraTheme.colors.textMuted,
                                fontSize = 10.sp
                        )
                        Text(
                                text = "★ $rating",
                                color = Color(0xFFFBBF24),
                                fontSize = 10.sp,
                                fontWeight = FontWeight.Bold
                        )
                    }
                }
            }
            // Copies the nullable callback into a local, so the click lambda can call it directly
            // once the null check passes.
            val dl = onDownloadEpisode
            if (dl != null) {
                IconButton(onClick = { dl(ep) }) {
                    Icon(
                            imageVector = Icons.Filled.CloudDownload,
                            contentDescription = "Download"
                    )
                }
            }
            // Play is always shown and comes after the optional download button, so it stays the
            // rightmost control.
            IconButton(onClick = { onPlayEpisode(ep) }) {
                Icon(
                        imageVector = Icons.Filled.PlayArrow,
                        contentDescription = "Play"
                )
            }
        }
    }
}
