/*
 * Holds fixed composable lambdas for a downloads screen: icons, button labels, a dialog title, a
 * search placeholder, status badges, a toolbar title and an empty-result list row. Each value is
 * created once, when the object is first used, and the same lambda instance is handed out on every
 * read. Theme colors come from AuraTheme.colors and are read when a lambda is composed, not when
 * it is created. The only internal link is downloadsVaultTitle, which wraps offlineBadge in a
 * pill-shaped Surface.
 */
package com.normemex.app.ui.library

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material.icons.filled.Clear
import androidx.compose.material.icons.filled.Delete
import androidx.compose.material.icons.filled.PlayArrow
import androidx.compose.material.icons.filled.Search
import androidx.compose.material3.Icon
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

// Shared, capture-free composable content used by the download manager screen.
object ComposableSingletonsDownloadManagerScreenKt {

    /**
     * Icon and label are both black and sit 4dp apart, with 12dp of horizontal padding around the
     * pair.
     */
    internal val playButtonContent: @Composable () -> Unit = {
        Row(
            modifier = Modifier.padding(horizontal = 12.dp),
            horizontalArrangement = Arrangement.spacedBy(4.dp),
            verticalAlignment = Alignment.CenterVertically
        ) {
            Icon(
                imageVector = Icons.Default.PlayArrow,
                contentDescription = "Play",
                tint = Color.Black,
                modifier = Modifier.size(16.dp)
            )
            Text("PLAY", color = Color.Black, fontWeight = FontWeight.Black, fontSize = 11.sp)
        }
    }

    /**
     * The RowScope receiver lets this lambda go straight into slots typed with a RowScope content
     * lambda. The body never uses the scope.
     */
    internal val deleteButtonText: @Composable RowScope.() -> Unit = {
        Text("Delete", color = AuraTheme.colors.statusRed, fontWeight = FontWeight.Black)
    }

    /**
     * The fixed 16dp size keeps the icon small, whatever default size the slot that holds it would
     * use.
     */
    internal val clearIcon: @Composable () -> Unit = {
        Icon(
            imageVector = Icons.Default.Clear,
            contentDescription = "Clear",
            tint = Color.White,
            modifier = Modifier.size(16.dp)
        )
    }

    /**
     * White bold text with no styling from the theme.
     */
    internal val deleteOfflineDownloadTitle: @Composable () -> Unit = {
        Text("Delete Offline Download?", color = Color.White, fontWeight = FontWeight.Bold)
    }

    /**
     * Uses the theme's muted text color at 13sp, so it reads as a hint.
     */
    internal val searchOfflineDownloadsPlaceholder: @Composable () -> Unit = {
        Text("Search offline downloads...", color = AuraTheme.colors.textMuted, fontSize = 13.sp)
    }

    internal val cancelButtonText: @Composable RowScope.() -> Unit = {
        Text("Cancel", color = Color.White)
    }

    /**
     * A null contentDescription marks the icon as decorative, so accessibility services skip it.
     */
    internal val searchIcon: @Composable () -> Unit = {
        Icon(
            imageVector = Icons.Default.Search,
            contentDescription = null,
            tint = AuraTheme.colors.textMuted,
            modifier = Modifier.size(18.dp)
        )
    }

    /**
     * Color and font size are hard-coded rather than taken from AuraTheme.
     */
    internal val latvianFlagBadge: @Composable () -> Unit = {
        Text(
            text = "\uD83C\uDDF1\uD83C\uDDFB LAT",
            fontSize = 8.sp,
            color = Color(0xFFF43F5E),
            fontWeight = FontWeight.Black,
            modifier = Modifier.padding(horizontal = 4.dp, vertical = 1.dp)
        )
    }

    /**
     * This lambda is used as the Surface content in downloadsVaultTitle. It is read inside that
     * lambda, at composition time, so the order in which the two are declared does not matter.
     */
    internal val offlineBadge: @Composable () -> Unit = {
        Text(
            text = "OFFLINE",
            fontSize = 9.sp,
            color = AuraTheme.colors.auraCyanGlow,
            fontWeight = FontWeight.Black,
            letterSpacing = 1.sp,
            modifier = Modifier.padding(horizontal = 8.dp, vertical = 3.dp)
        )
    }

    /**
     * Uses 4dp of vertical padding, against 3dp in offlineBadge, and has no letter spacing.
     */
    internal val hundredPercentOfflineBadge: @Composable () -> Unit = {
        Text(
            text = "100% OFFLINE",
            fontSize = 9.sp,
            color = AuraTheme.colors.statusGreen,
            fontWeight = FontWeight.Black,
            modifier = Modifier.padding(horizontal = 8.dp, vertical = 4.dp)
        )
    }

    internal val downloadsVaultTitle: @Composable () -> Unit = {
        Row(
            horizontalArrangement = Arrangement.spacedBy(10.dp),
            verticalAlignment = Alignment.CenterVertically
        ) {
            Text("Downloads Vault", color = Color.White, fontWeight = FontWeight.Black)
            // RoundedCornerShape(50) means 50 percent corners, which gives the badge fully rounded
            // ends. The fill uses 0.2 alpha and the border 0.4 alpha of the same cyan.
            Surface(
                color = AuraTheme.colors.auraCyanGlow.copy(alpha = 0.2f),
                shape = RoundedCornerShape(50),
                border = BorderStroke(1.dp, AuraTheme.colors.auraCyanGlow.copy(alpha = 0.4f)),
                content = offlineBadge
            )
        }
    }

    /**
     * The theme red is drawn at 0.75 alpha, so it is softer than the full red in deleteButtonText.
     */
    internal val deleteIcon: @Composable () -> Unit = {
        Icon(
            imageVector = Icons.Default.Delete,
            contentDescription = "Delete",
            tint = AuraTheme.colors.statusRed.copy(alpha = 0.75f),
            modifier = Modifier.size(18.dp)
        )
    }

    /**
     * The AutoMirrored arrow flips in right-to-left layouts.
     */
    internal val backIcon: @Composable () -> Unit = {
        Icon(
            imageVector = Icons.AutoMirrored.Filled.ArrowBack,
            contentDescription = "Back",
            tint = Color.White
        )
    }

    /**
     * The LazyItemScope receiver fits a lazy list item slot. It fills the width and adds 40dp
     * above and below the centered text.
     */
    internal val noFilterMatchesItem: @Composable LazyItemScope.() -> Unit = {
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .padding(vertical = 40.dp),
            contentAlignment = Alignment.Center
        ) {
            Text(
                text = "No items match current filter",
                color = AuraTheme.colors.textMuted,
                fontSize = 13.sp
            )
        }
    }
}
