/*
 * Holds fixed Compose content for the system update settings screen: a progress panel shown while
 * update servers are probed, button labels, badges, a title row, a back icon and a
 * verified-package banner. Each piece is a lambda stored once in a singleton object, so callers
 * pass the same instance into a slot every time. A receiver of BoxScope or RowScope means the
 * lambda fits only slots that supply that scope, such as a Box or a button's row content. There is
 * no shared mutable state and no required call order.
 */
package com.normemex.app.ui.settings

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material.icons.filled.SystemUpdate
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import com.normemex.app.ui.theme.AuraTheme

/**
 * The properties are set when the object is first used and never change, so every read returns the
 * same lambda.
 */
internal object ComposableSingletonsUpdateManagerScreenKt {
    // Backing fields

    val probingUpdateServersContent: @Composable BoxScope.() -> Unit = {
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .padding(24.dp), // padding fillMaxWidth
            verticalArrangement = Arrangement.Center,
            horizontalAlignment = Alignment.CenterHorizontally,
            content = {
                CircularProgressIndicator(
                    modifier = Modifier.size(32.dp), // progress size
                    color = Color(0xFF00E5FF) // progress color
                )
                Spacer(modifier = Modifier.height(14.dp)) // gap spacer
                Text(
                    text = "Probing multi-channel update servers...",
                    color = Color.LightGray, // text label color
                    fontSize = 12.sp,
                    fontWeight = FontWeight.Medium
                )
                Text(
                    text = "Searching GitHub Releases, F-Droid & Distribution Nodes",
                    color = Color.Gray, // text label color
                    fontSize = 10.sp
                )
            }
        )
    }

    /**
     * The RowScope receiver lets this fit a row-content slot such as a button's, though the body
     * uses nothing from the scope.
     */
    val checkAgainButtonText: @Composable RowScope.() -> Unit = {
        Text(text = "Check Again", color = Color.White, fontSize = 12.sp, fontWeight = FontWeight.Bold)
    }

    /**
     * 0xFF00E5FF is an ARGB value with full alpha, the same cyan used by the probing progress
     * indicator and the update badge.
     */
    val reinstallBuildButtonText: @Composable RowScope.() -> Unit = {
        Text(text = "Reinstall Build", color = Color(0xFF00E5FF), fontSize = 12.sp, fontWeight = FontWeight.Bold)
    }

    /**
     * The text color is fixed rather than taken from AuraTheme, so it does not change with the
     * theme.
     */
    val searchForSystemUpdatesButtonText: @Composable RowScope.() -> Unit = {
        Text(
            text = "SEARCH FOR SYSTEM UPDATES",
            color = Color.Black, // text label color
            fontSize = 12.sp, // text size
            fontWeight = FontWeight.Black
        )
    }

    // Screen title row
    val systemAndOtaUpdatesTitle: @Composable () -> Unit = {
        Row(
            horizontalArrangement = Arrangement.spacedBy(12.dp),
            verticalAlignment = Alignment.CenterVertically
        ) {
            // spacedBy(12.dp) adds space only between children, so it takes effect once a second
            // child joins this Text. The color comes from AuraTheme.colors during composition, so
            // the title follows the active theme.
            Text(
                text = "SYSTEM & OTA UPDATES",
                color = AuraTheme.colors.textPrimary,
                fontSize = 14.sp,
                fontWeight = FontWeight.Black,
                letterSpacing = 1.5.sp
            )
        }
    }

    /**
     * The padding is set on the Text's own modifier, so any background or border the caller draws
     * around this slot also covers that 8 by 3 dp margin.
     */
    val flagshipKernelEditionBadge: @Composable () -> Unit = {
        Text(
            text = "\ud83d\udd25 FLAGSHIP KERNEL EDITION",
            modifier = Modifier.padding(horizontal = 8.dp, vertical = 3.dp),
            color = Color(0xFFFFB703),
            fontSize = 9.sp,
            fontWeight = FontWeight.Black
        )
    }

    /**
     * This uses the same 8 by 3 dp padding as the kernel badge, but with 10.sp text instead of
     * 9.sp.
     */
    val updateAvailableBadge: @Composable () -> Unit = {
        Text(
            text = "\u26a1 UPDATE AVAILABLE",
            modifier = Modifier.padding(horizontal = 8.dp, vertical = 3.dp),
            color = Color(0xFF00E5FF),
            fontSize = 10.sp,
            fontWeight = FontWeight.Black
        )
    }

    val dismissButtonText: @Composable RowScope.() -> Unit = {
        Text(text = "DISMISS", color = Color.White, fontSize = 12.sp, fontWeight = FontWeight.Bold)
    }

    /**
     * AutoMirrored flips the arrow in right-to-left layouts, and "Back" gives accessibility
     * services a label because the icon has no text.
     */
    val backIcon: @Composable () -> Unit = {
        Icon(
            imageVector = Icons.AutoMirrored.Filled.ArrowBack,
            contentDescription = "Back",
            tint = AuraTheme.colors.textPrimary
        )
    }

    /**
     * At 11.sp this label is one size smaller than the other 12.sp button labels.
     */
    val cancelDownloadButtonText: @Composable RowScope.() -> Unit = {
        Text(text = "CANCEL DOWNLOAD", color = Color(0xFFFF5252), fontSize = 11.sp, fontWeight = FontWeight.Bold)
    }

    /**
     * The icon's null contentDescription leaves only "INSTALL NOW" to be announced, and the 6.dp
     * spacer puts a gap between the 16.dp icon and the text in the row.
     */
    val installNowButtonContent: @Composable RowScope.() -> Unit = {
        Icon(
            imageVector = Icons.Default.SystemUpdate,
            contentDescription = null,
            modifier = Modifier.size(16.dp),
            tint = Color.Black
        )
        Spacer(modifier = Modifier.width(6.dp))
        Text(text = "INSTALL NOW", color = Color.Black, fontSize = 12.sp, fontWeight = FontWeight.Black)
    }

    /**
     * letterSpacing of 1.sp widens each glyph gap, and the 10 by 6 dp padding sits inside the
     * Text's own bounds.
     */
    val packageVerifiedBanner: @Composable () -> Unit = {
        Text(
            text = "\u2713 PACKAGE VERIFIED & READY FOR INSTALLATION",
            modifier = Modifier.padding(horizontal = 10.dp, vertical = 6.dp),
            color = Color(0xFF00E676),
            fontSize = 11.sp,
            fontWeight = FontWeight.Black,
            letterSpacing = 1.sp
        )
    }
}
