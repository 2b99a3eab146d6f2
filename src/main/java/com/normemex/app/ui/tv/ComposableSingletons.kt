/*
 * Defines one shared set of fixed composable lambdas (labels, an icon, a badge, a status bar and a
 * backdrop) that the TV home screen can hand to buttons, lazy lists and surfaces.
 * ComposableSingletons creates a single TvHomeScreenKt instance when it is initialized, and every
 * lambda is a property of that instance, so each lambda object is built once and the same object
 * is reused on every recomposition. Only backdropImage takes data, a URL. The row-scoped lambdas
 * must run inside a slot that supplies a RowScope receiver. debrifyStatusBar reuses
 * prefetchBufferLabel as its Surface content, so changing that label also changes the status bar.
 */
package com.normemex.app.ui.tv

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.rounded.Bookmark
import androidx.compose.material.icons.rounded.Close
import androidx.compose.material.icons.rounded.CloudOff
import androidx.compose.material.icons.rounded.Info
import androidx.compose.material.icons.rounded.Lightbulb
import androidx.compose.material.icons.rounded.MoreVert
import androidx.compose.material.icons.rounded.PlayArrow
import androidx.compose.material.icons.rounded.Search
import androidx.compose.material.icons.rounded.Settings
import androidx.compose.material.icons.rounded.Sync
import androidx.compose.material3.Icon
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import coil3.compose.AsyncImage
import com.normemex.app.ui.theme.AuraTheme

/**
 * Stateless composable content lambdas (icons and labels) used by TvHomeScreen.
 */
internal object ComposableSingletons {

    /**
     * Singleton holding the stateless UI elements of TvHomeScreen.
     */
    public val tvHomeScreenKt: TvHomeScreenKt = TvHomeScreenKt()
    /**
     * Each property below is an instance field, so its lambda is allocated once per
     * TvHomeScreenKt. Because tvHomeScreenKt is the only instance created here, a caller that
     * passes one of these lambdas gets the same object on each recomposition, and the parameter
     * compares equal to its previous value.
     */
    public class TvHomeScreenKt {

        // The RowScope receiver matches the content slot shape of Material3 buttons, so this can
        // be passed directly as button content. Unlike watchNowLabel, it shows text only, with no
        // leading icon.
        internal val resumeLabel: @Composable (RowScope.() -> Unit)  = @Composable {
            Text(
                text = "RESUME", 
                fontSize = 12.sp, 
                fontWeight = FontWeight.Black
            )
        }

        // Uses the default font size and weight, so it takes whatever text style the enclosing
        // slot provides, unlike the explicitly sized labels.
        internal val retryLabel: @Composable (RowScope.() -> Unit)  = @Composable {
            Text(text = "RETRY")
        }

        // The receiver-less type lets this fit a plain composable slot such as an icon-button
        // content. The icon is decorative, with a null description, and has a fixed gray tint that
        // does not follow the theme.
        internal val closeIcon: @Composable (() -> Unit) = { Icon(
            imageVector = Icons.Rounded.Close, 
            contentDescription = null, 
            modifier = Modifier.size(18.dp), 
            tint = Color.Gray
        ) }

        // Dimmed full-size backdrop image for the given URL
        internal val backdropImage: @Composable ((String) -> Unit) = { url ->
            AsyncImage(
                model = url,
                contentDescription = null,
                modifier = Modifier.fillMaxSize().graphicsLayer { alpha = 0.35f },
                contentScale = ContentScale.Crop
            )
        }

        // Inner padding of 12 by 6 dp with 6 dp between the icon and the text keeps the badge
        // compact. It sets no background itself, so any container shape or fill has to come from
        // the caller.
        internal val offlineModeBadge: @Composable (() -> Unit) = {
            Row(
                modifier = Modifier.padding(
                    horizontal = 12.dp, 
                    vertical = 6.dp
                ), 
                horizontalArrangement = Arrangement.spacedBy(6.dp), 
                verticalAlignment = Alignment.CenterVertically
            ) { 
                // This is the only icon in the file with a non-null contentDescription, so
                // accessibility services announce it; the other icons are treated as decorative.
                Icon(
                    imageVector = Icons.Rounded.CloudOff, 
                    contentDescription = "Offline Travel Mode", 
                    modifier = Modifier.size(16.dp), 
                    tint = Color(0xFF10B981)
                )
                // Uses the same color value, 0xFF10B981, as the icon above, the status dot and the
                // prefetch label. Changing the accent means editing each of these literals.
                Text(
                    text = "OFFLINE TRAVEL MODE", 
                    color = Color(0xFF10B981), 
                    fontSize = 11.sp, 
                    fontWeight = FontWeight.Black, 
                    letterSpacing = 1.sp
                )
            }
         }

        // The LazyItemScope receiver lets this be passed straight into a lazy list's item content.
        // It only delegates, with no arguments, to TvDebrifyTelemetryBar, which supplies
        // everything shown.
        internal val debrifyTelemetryItem: @Composable (LazyItemScope.() -> Unit)  = @Composable {
            // Called without parameters, so this item cannot vary by position or data.
            TvDebrifyTelemetryBar()
        }

        // The 8 by 3 dp padding is the inner spacing of the rounded pill that debrifyStatusBar
        // draws around this text. Its type has no receiver so that it fits Surface's content
        // parameter.
        internal val prefetchBufferLabel: @Composable (() -> Unit) = { Text(
            text = "⚡ 0ms PREFETCH BUFFER", 
            modifier = Modifier.padding(
                horizontal = 8.dp, 
                vertical = 3.dp
            ), 
            color = Color(0xFF10B981), 
            fontSize = 9.sp, 
            fontWeight = FontWeight.Black
        ) }

        // SpaceBetween places the grouped status texts at the start and the prefetch pill at the
        // far end, with any extra width going into the gap between them.
        internal val debrifyStatusBar: @Composable (() -> Unit) = {
            Row(
                modifier = Modifier.padding(
                    horizontal = 16.dp, 
                    vertical = 8.dp
                ), 
                horizontalArrangement = Arrangement.SpaceBetween, 
                verticalAlignment = Alignment.CenterVertically
            ) {
                // The inner row groups the dot, the status texts and the separators with a fixed
                // 10 dp gap. This keeps them together while the outer row spreads only two
                // children.
                Row(
                    horizontalArrangement = Arrangement.spacedBy(10.dp), 
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    // clip comes before background so that the 8 dp fill is painted inside the
                    // circle. If the order were reversed, the fill would be drawn as an 8 dp
                    // square.
                    Box(
                        modifier = Modifier
                            .size(8.dp)
                            .clip(CircleShape)
                            .background(Color(0xFF10B981))
                    )
                    // Matches the dot's color so the indicator and its label read as a single
                    // unit.
                    Text(
                        text = "DEBRIFY CORE ACTIVE", 
                        color = Color(0xFF10B981), 
                        fontSize = 11.sp, 
                        fontWeight = FontWeight.Black, 
                        letterSpacing = 1.sp
                    )
                    // The separators set no font size, so they use the default size, and their 0.3
                    // alpha keeps them fainter than the 0.7 alpha status texts beside them.
                    Text(
                        text = "•", 
                        color = Color.White.copy(alpha = 0.3f)
                    )
                    // The secondary status texts use 10 sp at 0.7 white alpha, one step smaller
                    // and dimmer than the 11 sp accent headline.
                    Text(
                        text = "CACHED REAL-DEBRID: INSTANT", 
                        color = Color.White.copy(alpha = 0.7f), 
                        fontSize = 10.sp, 
                        fontWeight = FontWeight.Bold
                    )
                    // This separator has the same style as the first, so both dividers look
                    // identical.
                    Text(
                        text = "•", 
                        color = Color.White.copy(alpha = 0.3f)
                    )
                    // The last status text uses the same style as the previous one. It is static
                    // text and is not tied to any live state.
                    Text(
                        text = "TORRSERVER: ACTIVE", 
                        color = Color.White.copy(alpha = 0.7f), 
                        fontSize = 10.sp, 
                        fontWeight = FontWeight.Bold
                    )
                }
                // prefetchBufferLabel is read only when this lambda runs during composition, after
                // the instance has been fully constructed, so the order of the property
                // declarations does not affect it. The 0.15 fill alpha and 0.5 border alpha of the
                // same accent color draw a faint tinted pill with a stronger outline.
                Surface(
                    shape = RoundedCornerShape(20.dp), 
                    color = Color(0xFF10B981).copy(alpha = 0.15f), 
                    border = BorderStroke(0.5.dp, Color(0xFF10B981).copy(alpha = 0.5f)), 
                    content = prefetchBufferLabel
                )
            }
        }

        // The row-scoped icon, a 6 dp spacer and text lay out horizontally in the caller's row.
        // This label and resumeLabel are the only labels set in Black weight without an explicit
        // color, so they inherit the slot's content color.
        internal val watchNowLabel: @Composable (RowScope.() -> Unit)  = @Composable {
            Icon(
                imageVector = Icons.Rounded.PlayArrow, 
                contentDescription = null, 
                modifier = Modifier.size(20.dp)
            )
            // A fixed spacer is used instead of arrangement because the caller's row controls
            // arrangement. This keeps a 6 dp gap whatever that arrangement is.
            Spacer(modifier = Modifier.width(6.dp))
            Text(
                text = "WATCH NOW", 
                fontSize = 12.sp, 
                fontWeight = FontWeight.Black
            )
        }

        // Same icon-spacer-text layout as watchNowLabel, but with an 18 dp icon and Bold text, so
        // it appears visually secondary to the primary action.
        internal val detailsLabel: @Composable (RowScope.() -> Unit)  = @Composable {
            Icon(
                imageVector = Icons.Rounded.Info, 
                contentDescription = null, 
                modifier = Modifier.size(18.dp)
            )
            Spacer(modifier = Modifier.width(6.dp))
            Text(
                text = "DETAILS", 
                fontSize = 12.sp, 
                fontWeight = FontWeight.Bold
            )
        }

        // No tint or color is set, so both the icon and the text take their colors from the
        // enclosing slot's content color.
        internal val searchLabel: @Composable (RowScope.() -> Unit)  = @Composable {
            Icon(
                imageVector = Icons.Rounded.Search, 
                contentDescription = null, 
                modifier = Modifier.size(18.dp)
            )
            Spacer(modifier = Modifier.width(6.dp))
            Text(
                text = "SEARCH", 
                fontSize = 12.sp, 
                fontWeight = FontWeight.Bold
            )
        }

        // The fixed tint 0xFF8B5CF6 is used only here, while the text is forced to white no matter
        // what the slot's content color is.
        internal val privateCloudLabel: @Composable (RowScope.() -> Unit)  = @Composable {
            Icon(
                imageVector = Icons.Rounded.Bookmark, 
                contentDescription = null, 
                modifier = Modifier.size(18.dp), 
                tint = Color(0xFF8B5CF6)
            )
            Spacer(modifier = Modifier.width(6.dp))
            Text(
                text = "PRIVATE CLOUD", 
                color = Color.White, 
                fontSize = 12.sp, 
                fontWeight = FontWeight.Black
            )
        }

        // Uses an emoji text at 14 sp where the other labels use a vector icon, so its visual size
        // depends on the device's emoji font and not on a dp size.
        internal val lvHubLabel: @Composable (RowScope.() -> Unit)  = @Composable {
            Text(
                text = "🇱🇻", 
                fontSize = 14.sp
            )
            Spacer(modifier = Modifier.width(6.dp))
            Text(
                text = "LV HUB", 
                color = Color.White, 
                fontSize = 12.sp, 
                fontWeight = FontWeight.Bold
            )
        }

        // AuraTheme.colors.primary is read each time this lambda composes, so the icon follows the
        // current theme, unlike the fixed hex tints in the other labels.
        internal val settingsLabel: @Composable (RowScope.() -> Unit)  = @Composable {
            Icon(
                imageVector = Icons.Rounded.Settings, 
                contentDescription = null, 
                modifier = Modifier.size(18.dp), 
                tint = AuraTheme.colors.primary
            )
            Spacer(modifier = Modifier.width(6.dp))
            Text(
                text = "SETTINGS", 
                color = Color.White, 
                fontSize = 12.sp, 
                fontWeight = FontWeight.Bold
            )
        }

        // The fixed 0xFF F59E0B amber-coded literal tint does not follow the theme, whereas
        // settingsLabel, syncLabel and optionsLabel use the theme's primary color.
        internal val tipsLabel: @Composable (RowScope.() -> Unit)  = @Composable {
            Icon(
                imageVector = Icons.Rounded.Lightbulb, 
                contentDescription = null, 
                modifier = Modifier.size(18.dp), 
                tint = Color(0xFFF59E0B)
            )
            Spacer(modifier = Modifier.width(6.dp))
            Text(
                text = "TIPS & MODES", 
                color = Color.White, 
                fontSize = 12.sp, 
                fontWeight = FontWeight.Bold
            )
        }

        // Has the same structure and theme-tinted icon as settingsLabel, with only the icon and
        // the text different.
        internal val syncLabel: @Composable (RowScope.() -> Unit)  = @Composable {
            Icon(
                imageVector = Icons.Rounded.Sync, 
                contentDescription = null, 
                modifier = Modifier.size(18.dp), 
                tint = AuraTheme.colors.primary
            )
            Spacer(modifier = Modifier.width(6.dp))
            Text(
                text = "SYNC", 
                color = Color.White, 
                fontSize = 12.sp, 
                fontWeight = FontWeight.Bold
            )
        }

        // Has the same structure as settingsLabel and syncLabel, so these three labels should be
        // changed together to keep them consistent.
        internal val optionsLabel: @Composable (RowScope.() -> Unit)  = @Composable {
            Icon(
                imageVector = Icons.Rounded.MoreVert, 
                contentDescription = null, 
                modifier = Modifier.size(18.dp), 
                tint = AuraTheme.colors.primary
            )
            Spacer(modifier = Modifier.width(6.dp))
            Text(
                text = "OPTIONS", 
                color = Color.White, 
                fontSize = 12.sp, 
                fontWeight = FontWeight.Bold
            )
        }
    }
}
