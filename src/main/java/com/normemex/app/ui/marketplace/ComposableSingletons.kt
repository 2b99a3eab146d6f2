/*
 * Holds fixed pieces of the marketplace screen as composable lambdas in one object: titles,
 * badges, icons, button labels, list headers, an empty state and a loading item. Each lambda is
 * created once, when the object is first used. Every caller that passes one to a slot therefore
 * gets the same instance on each recomposition. None takes parameters, and AuraTheme colors are
 * read only when a lambda is invoked during composition. The receiver type decides where each one
 * fits: RowScope lambdas go into row-scoped slots such as button content, LazyItemScope lambdas
 * into lazy list items, and the rest into plain composable slots.
 */
package com.normemex.app.ui.marketplace

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material.icons.filled.Check
import androidx.compose.material.icons.filled.Clear
import androidx.compose.material.icons.filled.ContentPaste
import androidx.compose.material.icons.rounded.AddLink
import androidx.compose.material.icons.rounded.Hub
import androidx.compose.material.icons.rounded.Refresh
import androidx.compose.material.icons.rounded.Save
import androidx.compose.material.icons.rounded.Speed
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
 * All members are internal read-only vals, so only this module can reach them. Because none takes
 * arguments, variants that differ only in size, such as the two paste icons, must be kept as
 * separate vals.
 */
object ComposableSingletons {
    /**
     * White text with Black weight and 2sp letter spacing is handed to MarketplaceText. Callers
     * cannot change this styling.
     */
    internal val marketplaceTitle: @Composable () -> Unit = {
        MarketplaceText(
            text = "MARKETPLACE",
            color = Color.White,
            fontWeight = FontWeight.Black,
            letterSpacing = 2.sp
        )
    }

    /**
     * A null content description makes the back arrow decorative to accessibility services. The
     * AutoMirrored variant flips horizontally in right-to-left layouts.
     */
    internal val backIcon: @Composable () -> Unit = {
        Icon(
            Icons.AutoMirrored.Filled.ArrowBack, 
            null, 
            tint = Color.White
        )
    }

    /**
     * Unlike the back arrow, this icon has a content description, so screen readers announce it.
     */
    internal val addManualUrlIcon: @Composable () -> Unit = {
        Icon(
            imageVector = Icons.Rounded.AddLink,
            contentDescription = "Add Manual URL",
            tint = AuraTheme.colors.auraCyanGlow
        )
    }

    /**
     * The RowScope receiver is unused, but it restricts this lambda to slots that provide a
     * RowScope, such as Button content.
     */
    internal val createBundleButtonText: @Composable RowScope.() -> Unit = {
        Text("CREATE BUNDLE", fontSize = 10.sp, fontWeight = FontWeight.Black)
    }

    /**
     * Uses 8dp horizontal and 4dp vertical padding with a 4dp gap between icon and label. The
     * refresh button and the installed badge share this layout and differ only in icon and color.
     */
    internal val pingAllButtonContent: @Composable () -> Unit = {
        Row(
            modifier = Modifier.padding(horizontal = 8.dp, vertical = 4.dp),
            horizontalArrangement = Arrangement.spacedBy(4.dp),
            verticalAlignment = Alignment.CenterVertically
        ) {
            // The icon is 12dp, and both icon and label use auraCyanGlow so they read as one
            // control.
            Icon(Icons.Rounded.Speed, null, modifier = Modifier.size(12.dp), tint = AuraTheme.colors.auraCyanGlow)
            MarketplaceText(
                text = "PING ALL",
                color = AuraTheme.colors.auraCyanGlow,
                fontWeight = FontWeight.Black,
                fontSize = 9.sp
            )
        }
    }

    internal val refreshButtonContent: @Composable () -> Unit = {
        Row(
            modifier = Modifier.padding(horizontal = 8.dp, vertical = 4.dp),
            horizontalArrangement = Arrangement.spacedBy(4.dp),
            verticalAlignment = Alignment.CenterVertically
        ) {
            // Both icon and label use white at 70% alpha, which dims this control against the cyan
            // ping button.
            Icon(Icons.Rounded.Refresh, null, modifier = Modifier.size(12.dp), tint = Color.White.copy(alpha = 0.7f))
            MarketplaceText(
                text = "REFRESH",
                color = Color.White.copy(alpha = 0.7f),
                fontWeight = FontWeight.Black,
                fontSize = 9.sp
            )
        }
    }

    /**
     * Among the small badges, this one and the ping and active badges use 4dp horizontal padding.
     * The 1-tap badge uses 5dp and the active node badge uses 6dp. All use 2dp vertical padding.
     */
    internal val recommendedBadge: @Composable () -> Unit = {
        MarketplaceText(
            text = "RECOMMENDED",
            color = AuraTheme.colors.auraCyanGlow,
            fontWeight = FontWeight.Black,
            fontSize = 7.sp,
            modifier = Modifier.padding(horizontal = 4.dp, vertical = 2.dp)
        )
    }

    internal val oneTapSetupBadge: @Composable () -> Unit = {
        MarketplaceText(
            text = "1-TAP SETUP",
            color = AuraTheme.colors.auraCyanGlow,
            fontWeight = FontWeight.Black,
            fontSize = 7.sp,
            modifier = Modifier.padding(horizontal = 5.dp, vertical = 2.dp)
        )
    }

    /**
     * The LazyItemScope receiver means this is meant as the content of a lazy list item, not as an
     * arbitrary composable.
     */
    internal val subNodeInventoryHeader: @Composable LazyItemScope.() -> Unit = {
        MarketplaceText(
            text = "SUB-NODE INVENTORY",
            color = AuraTheme.colors.auraCyanGlow,
            fontWeight = FontWeight.Black,
            fontSize = 11.sp,
            letterSpacing = 2.sp
        )
    }

    /**
     * Padding is vertical only (64dp above and below), so the centered column spans the full
     * width. Its children are spaced 16dp apart.
     */
    internal val nexusUnlinkedEmptyState: @Composable LazyItemScope.() -> Unit = {
        Box(modifier = Modifier.fillMaxWidth().padding(vertical = 64.dp), contentAlignment = Alignment.Center) {
            Column(horizontalAlignment = Alignment.CenterHorizontally, verticalArrangement = Arrangement.spacedBy(16.dp)) {
                // The 80dp icon sits at 10% alpha and the label at 30%, so the text stays more
                // visible than the large icon behind it.
                Icon(Icons.Rounded.Hub, null, tint = Color.White.copy(alpha = 0.1f), modifier = Modifier.size(80.dp))
                MarketplaceText(
                    text = "NEXUS UNLINKED",
                    color = Color.White.copy(alpha = 0.3f),
                    fontWeight = FontWeight.Black,
                    fontSize = 14.sp,
                    letterSpacing = 2.sp
                )
            }
        }
    }

    /**
     * Unlike the empty state, the padding here is 64dp on every side around the spinner. The
     * spinner uses the theme's primary color.
     */
    internal val loadingIndicatorItem: @Composable LazyItemScope.() -> Unit = {
        Box(modifier = Modifier.fillMaxWidth().padding(64.dp), contentAlignment = Alignment.Center) {
            CircularProgressIndicator(color = AuraTheme.colors.primary)
        }
    }

    /**
     * Shows a fixed gray 11sp string that is the same on every invocation.
     */
    internal val manifestUrlText: @Composable () -> Unit = {
        Text("https://streams.example/stremio/.../manifest.json", color = Color.Gray, fontSize = 11.sp)
    }

    /**
     * The clear icon is 14dp, gray, and labelled "Clear" for accessibility.
     */
    internal val clearIcon: @Composable () -> Unit = {
        Icon(Icons.Default.Clear, "Clear", tint = Color.Gray, modifier = Modifier.size(14.dp))
    }

    /**
     * Same icon and description as pasteOutlinedIcon, but 14dp instead of 18dp.
     */
    internal val pasteIcon: @Composable () -> Unit = {
        Icon(Icons.Default.ContentPaste, "Paste", tint = AuraTheme.colors.auraCyanGlow, modifier = Modifier.size(14.dp))
    }

    /**
     * Lays out a 16dp icon, an 8dp spacer and a 12sp label in the caller's row.
     */
    internal val saveSyncButtonContent: @Composable RowScope.() -> Unit = {
        Icon(Icons.Rounded.Save, null, modifier = Modifier.size(16.dp))
        Spacer(Modifier.width(8.dp))
        Text("SAVE & SYNC", fontSize = 12.sp, fontWeight = FontWeight.Black)
    }

    /**
     * Uses the same layout as the save button, with the refresh icon and a different label.
     */
    internal val forceSyncButtonContent: @Composable RowScope.() -> Unit = {
        Icon(Icons.Rounded.Refresh, null, modifier = Modifier.size(16.dp))
        Spacer(Modifier.width(8.dp))
        Text("FORCE SYNC MATRIX", fontSize = 12.sp, fontWeight = FontWeight.Black)
    }

    /**
     * Green text at 8sp with 6dp horizontal padding, slightly wider than activeBadge's 4dp.
     */
    internal val activeNodeBadge: @Composable () -> Unit = {
        MarketplaceText(
            text = "ACTIVE NODE",
            color = AuraTheme.colors.statusGreen,
            fontWeight = FontWeight.Black,
            fontSize = 8.sp,
            modifier = Modifier
                .padding(horizontal = 6.dp, vertical = 2.dp)
        )
    }

    /**
     * The icon is 18dp. No font size is passed, so the label takes its size from the surrounding
     * text style.
     */
    internal val retrySyncButtonContent: @Composable RowScope.() -> Unit = {
        Icon(Icons.Rounded.Refresh, null, modifier = Modifier.size(18.dp))
        Spacer(Modifier.width(8.dp))
        Text("RETRY SYNC", fontWeight = FontWeight.Black)
    }

    /**
     * No color is given, so the text follows the content color of the enclosing container.
     */
    internal val reEstablishUplinkContent: @Composable RowScope.() -> Unit = {
        Text("RE-ESTABLISH UPLINK", fontWeight = FontWeight.Black)
    }

    /**
     * The larger 18dp paste icon, shared in description and tint with pasteIcon.
     */
    internal val pasteOutlinedIcon: @Composable () -> Unit = {
        Icon(Icons.Default.ContentPaste, "Paste", tint = AuraTheme.colors.auraCyanGlow, modifier = Modifier.size(18.dp))
    }

    /**
     * Color and size are inherited from the slot that hosts this label, as with the inject label.
     */
    internal val abortButtonText: @Composable RowScope.() -> Unit = {
        Text("ABORT", fontWeight = FontWeight.Black)
    }

    internal val injectButtonText: @Composable RowScope.() -> Unit = {
        Text("INJECT", fontWeight = FontWeight.Black)
    }

    /**
     * Uses the green status color at 8sp, with 4dp horizontal and 2dp vertical padding.
     */
    internal val activeBadge: @Composable () -> Unit = {
        MarketplaceText(
            text = "ACTIVE",
            color = AuraTheme.colors.statusGreen,
            fontWeight = FontWeight.Black,
            fontSize = 8.sp,
            modifier = Modifier.padding(horizontal = 4.dp, vertical = 2.dp)
        )
    }

    /**
     * Same size and padding as activeBadge, but cyan instead of green.
     */
    internal val pingBadge: @Composable () -> Unit = {
        MarketplaceText(
            text = "PING",
            color = AuraTheme.colors.auraCyanGlow,
            fontWeight = FontWeight.Black,
            fontSize = 8.sp,
            modifier = Modifier.padding(horizontal = 4.dp, vertical = 2.dp)
        )
    }

    /**
     * Uses the pill layout of the ping and refresh buttons, with a 12dp check and green text.
     */
    internal val installedBadge: @Composable () -> Unit = {
        Row(
            modifier = Modifier.padding(horizontal = 8.dp, vertical = 4.dp),
            horizontalArrangement = Arrangement.spacedBy(4.dp),
            verticalAlignment = Alignment.CenterVertically
        ) {
            Icon(Icons.Default.Check, null, modifier = Modifier.size(12.dp), tint = AuraTheme.colors.statusGreen)
            MarketplaceText(
                text = "INSTALLED",
                color = AuraTheme.colors.statusGreen,
                fontWeight = FontWeight.Black,
                fontSize = 9.sp
            )
        }
    }

    /**
     * A 9sp label for row-scoped slots, matching the size of the small pill labels.
     */
    internal val oneTapInstallText: @Composable RowScope.() -> Unit = {
        Text("ONE-TAP INSTALL", fontSize = 9.sp, fontWeight = FontWeight.Black)
    }

    /**
     * The 18dp box centers a 10dp check, leaving (18 − 10) / 2 = 4dp on each side. Unlike
     * installedBadge, the check here is announced as "Installed".
     */
    internal val installedIcon: @Composable () -> Unit = {
        Box(modifier = Modifier.size(18.dp), contentAlignment = Alignment.Center) {
            Icon(Icons.Default.Check, "Installed", tint = AuraTheme.colors.statusGreen, modifier = Modifier.size(10.dp))
        }
    }
}
