/*
 * Shows a scrolling picker of avatar images, with one wrapping row per category under its
 * upper-cased name; Coil loads each image from its avatar string. It keeps no selection of its
 * own: the ring and the selected semantics follow initialAvatar, and a tap only reports the chosen
 * avatar to onAvatarChanged.
 */
package com.normemex.app.ui.profile

import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.FlowRow
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.semantics.selected
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import coil3.compose.AsyncImage
import com.normemex.app.ui.theme.AuraTheme

/** Lists the avatars by category; the initial one is ringed, and a tap picks one. */
@Composable
fun AvatarStudio(categories: Map<String, List<String>>, initialAvatar: String, onAvatarChanged: (String) -> Unit) {
    Column(
        modifier = Modifier.fillMaxWidth().verticalScroll(rememberScrollState()).padding(16.dp),
        verticalArrangement = Arrangement.spacedBy(12.dp)
    ) {
        // Categories appear in the map's iteration order.
        categories.forEach { (category, avatars) ->
            Text(category.uppercase(), color = AuraTheme.colors.textSecondary, fontSize = 12.sp, fontWeight = FontWeight.Black)
            // FlowRow wraps the 64 dp avatars onto new lines with 12 dp gaps in both directions.
            FlowRow(horizontalArrangement = Arrangement.spacedBy(12.dp), verticalArrangement = Arrangement.spacedBy(12.dp)) {
                avatars.forEach { avatar ->
                    val isInitial = avatar == initialAvatar
                    // The description is the file name without its folders or extension, so
                    // .../fox.png gives "Avatar fox". The initial avatar gets a 3 dp cyan ring and
                    // the rest a faint 1 dp white one. clickable comes after clip so the ripple
                    // stays circular.
                    AsyncImage(
                        model = avatar,
                        contentDescription = "Avatar " + avatar.substringAfterLast('/').substringBeforeLast('.'),
                        modifier = Modifier
                            .size(64.dp)
                            .clip(CircleShape)
                            .border(if (isInitial) 3.dp else 1.dp, if (isInitial) AuraTheme.colors.auraCyanGlow else Color.White.copy(alpha = 0.15f), CircleShape)
                            .semantics { selected = isInitial }
                            .clickable { onAvatarChanged(avatar) }
                    )
                }
            }
        }
    }
}
