/*
 * Adds one row per catalog label to a lazy list, showing an icon, the row's 1-based position, the
 * label without its leading symbols, and buttons to move the row up or down or remove it. The
 * composable keeps no state of its own. The buttons report the row index (for moves) or the raw
 * label (for removal) through the caller's callbacks, and the caller reorders or drops the labels.
 * Whether each move button is enabled depends only on the row index: up needs a row above it, and
 * down is checked against the size of catalogOrder.
 */
package com.normemex.app.ui.home

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Close
import androidx.compose.material.icons.filled.KeyboardArrowDown
import androidx.compose.material.icons.filled.KeyboardArrowUp
import androidx.compose.material3.Icon
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp

import com.normemex.app.ui.theme.AuraTheme

/**
 * Runs as a LazyListScope extension, so it must be called inside a LazyColumn or LazyRow content
 * block; `items` drives what is drawn, and `catalogOrder` is read only for its size.
 */
internal fun LazyListScope.CatalogItemContent(
    items: List<String>,
    onMoveCatalogUp: (Int) -> Unit,
    catalogOrder: List<String>,
    onMoveCatalogDown: (Int) -> Unit,
    onRemoveCatalog: (String) -> Unit,
) {
    // The index from itemsIndexed is passed straight to the move callbacks, so it must match the
    // caller's positions in its own list.
    itemsIndexed(items) { index, label ->
        // Strip leading emoji / symbol / punctuation prefix from the catalog label
        val catalogName = label.replace(Regex("^[\\p{So}\\p{Sk}\\p{Sm}\\p{Sc}\\p{Punct}]+\\s*"), "").trim()
        // The icon is looked up from the raw label, before the prefix is stripped.
        val icon = getCatalogIcon(label)
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .background(
                    AuraTheme.colors.surfaceLayer2.copy(alpha = 0.8f),
                    RoundedCornerShape(12.dp),
                )
                .border(
                    width = 1.dp,
                    color = AuraTheme.colors.borderSubtle,
                    shape = RoundedCornerShape(12.dp),
                )
                .padding(horizontal = 14.dp, vertical = 10.dp),
            verticalAlignment = Alignment.CenterVertically,
            horizontalArrangement = Arrangement.SpaceBetween,
        ) {
            // Weight 1 gives this group all width left after the buttons, so the three buttons
            // stay at the right edge whatever the name's length.
            Row(
                modifier = Modifier.weight(1f),
                verticalAlignment = Alignment.CenterVertically,
                horizontalArrangement = Arrangement.spacedBy(10.dp),
            ) {
                Surface(
                    modifier = Modifier.size(30.dp),
                    shape = RoundedCornerShape(8.dp),
                    color = AuraTheme.colors.primary.copy(alpha = 0.15f),
                ) {
                    Icon(
                        imageVector = icon,
                        contentDescription = null,
                        tint = AuraTheme.colors.primary,
                        modifier = Modifier.size(16.dp),
                    )
                }
                // Shows the 0-based index plus one, so the first row reads "1.".
                Text(
                    text = "${index + 1}.",
                    style = AuraTheme.typography.labelSmall,
                    color = AuraTheme.colors.primary,
                    fontWeight = FontWeight.Black,
                )
                Text(
                    text = catalogName.ifEmpty { label },
                    style = AuraTheme.typography.bodyMedium,
                    color = AuraTheme.colors.textPrimary,
                    fontWeight = FontWeight.SemiBold,
                    maxLines = 1,
                )
            }
            Row(
                horizontalArrangement = Arrangement.spacedBy(6.dp),
                verticalAlignment = Alignment.CenterVertically,
            ) {
                // For the first row (index 0), the click is turned off, the background is
                // transparent and the arrow is faded to 30% alpha, so it cannot move above the
                // top.
                Surface(
                    modifier = Modifier
                        .size(30.dp)
                        .clip(CircleShape)
                        .clickable(
                            enabled = index > 0,
                            onClick = { onMoveCatalogUp(index) },
                        ),
                    shape = CircleShape,
                    color = if (index > 0) AuraTheme.colors.surfaceLayer1 else Color.Transparent,
                ) {
                    Icon(
                        imageVector = Icons.Default.KeyboardArrowUp,
                        contentDescription = null,
                        tint = if (index > 0) AuraTheme.colors.textSecondary else AuraTheme.colors.textSecondary.copy(alpha = 0.3f),
                        modifier = Modifier.size(16.dp),
                    )
                }
                // Enabled only while the index is below catalogOrder.size - 1; for example, with 4
                // entries the row at index 3 gets 3 < 3, which is false, so its button is disabled
                // and faded.
                Surface(
                    modifier = Modifier
                        .size(30.dp)
                        .clip(CircleShape)
                        .clickable(
                            enabled = index < catalogOrder.size - 1,
                            onClick = { onMoveCatalogDown(index) },
                        ),
                    shape = CircleShape,
                    color = if (index < catalogOrder.size - 1) AuraTheme.colors.surfaceLayer1 else Color.Transparent,
                ) {
                    Icon(
                        imageVector = Icons.Default.KeyboardArrowDown,
                        contentDescription = "Aşağı taşı",
                        tint = if (index < catalogOrder.size - 1) AuraTheme.colors.textSecondary else AuraTheme.colors.textSecondary.copy(alpha = 0.3f),
                        modifier = Modifier.size(16.dp),
                    )
                }
                // Removal is always enabled and reports the full, unstripped label rather than the
                // index, so the caller must match entries by label.
                Surface(
                    modifier = Modifier
                        .size(30.dp)
                        .clip(CircleShape)
                        .clickable(
                            onClick = { onRemoveCatalog(label) },
                        ),
                    shape = CircleShape,
                    color = Color(0xFFEF4444).copy(alpha = 0.15f),
                ) {
                    Icon(
                        imageVector = Icons.Default.Close,
                        contentDescription = null,
                        tint = Color(0xFFEF4444),
                        modifier = Modifier.size(16.dp),
                    )
                }
            }
        }
    }
}
