/*
 * Holds ready-made composable content lambdas (icons, labels, button bodies and empty or loading
 * list rows) for the music screen. Each one is a val in a single object, so it is built once, when
 * the object first loads. Callers pass these values into slot parameters instead of writing
 * lambdas inline, so every recomposition hands the same instance to the slot. Plain `() -> Unit`
 * values fit icon, label and placeholder slots, `RowScope` receivers fit button content laid out
 * in a row, and `LazyItemScope` receivers fit lazy-list item bodies. No value holds state, and
 * theme colors are read each time a lambda runs, not when it is created.
 */
package com.normemex.app.ui.music

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material.icons.automirrored.filled.ArrowForward
import androidx.compose.material.icons.automirrored.filled.Launch
import androidx.compose.material.icons.filled.Close
import androidx.compose.material.icons.filled.Download
import androidx.compose.material.icons.filled.MoreVert
import androidx.compose.material.icons.filled.PlayArrow
import androidx.compose.material.icons.filled.Radio
import androidx.compose.material.icons.filled.Refresh
import androidx.compose.material.icons.filled.Search
import androidx.compose.material.icons.filled.Settings
import androidx.compose.material.icons.filled.Shuffle
import androidx.compose.material.icons.filled.SkipNext
import androidx.compose.material.icons.filled.SkipPrevious
import androidx.compose.material.icons.filled.Tune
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

// Cached lambdas for MusicScreen
object MusicScreenSingletons {
    /**
     * The Box wraps its content, so the centring only shows when the calling slot imposes a
     * minimum size larger than the 18 dp icon.
     */
    internal val backIcon: @Composable () -> Unit = {
        Box(contentAlignment = Alignment.Center) {
            Icon(Icons.AutoMirrored.Filled.ArrowBack, contentDescription = "Back", modifier = Modifier.size(18.dp), tint = Color.White)
        }
    }
    
    /**
     * The padding is applied to the Text itself, so a container sized to this slot grows by 12 dp
     * in width and 4 dp in height around the 8 sp label.
     */
    internal val musicLabel: @Composable () -> Unit = {
        Text("MUSIC", color = Color(0xFF00F2FE), fontSize = 8.sp, fontWeight = FontWeight.Black, letterSpacing = 1.sp, modifier = Modifier.padding(horizontal = 6.dp, vertical = 2.dp))
    }
    
    /**
     * A tint alpha of 0.8 dims the icon below pure white; the other secondary icons in this object
     * use alphas from 0.4 to 0.85 in the same way.
     */
    internal val settingsIcon: @Composable () -> Unit = {
        Icon(Icons.Default.Settings, contentDescription = "Settings", modifier = Modifier.size(17.dp), tint = Color.White.copy(alpha = 0.8f))
    }
    
    internal val backToAlbumsIcon: @Composable () -> Unit = {
        Icon(Icons.AutoMirrored.Filled.ArrowBack, contentDescription = "Back to Albums", tint = Color.White)
    }
    
    /**
     * Icon, spacer and text become siblings in the caller's row. The icon's contentDescription is
     * null because the "PLAY ALL" text already names the action, so screen readers do not announce
     * it twice.
     */
    internal val playAllButtonContent: @Composable RowScope.() -> Unit = {
        Icon(Icons.Default.PlayArrow, contentDescription = null, tint = Color.Black)
        Spacer(Modifier.width(4.dp))
        Text("PLAY ALL", color = Color.Black, fontSize = 11.sp, fontWeight = FontWeight.Bold)
    }
    
    /**
     * Renders exactly like shuffleOutlinedButtonContentAlt; the two are separate instances, so
     * editing one leaves the other unchanged.
     */
    internal val shuffleOutlinedButtonContent: @Composable RowScope.() -> Unit = {
        Icon(Icons.Default.Shuffle, contentDescription = null, modifier = Modifier.size(16.dp), tint = Color.White)
        Spacer(Modifier.width(4.dp))
        Text("SHUFFLE", color = Color.White, fontSize = 11.sp, fontWeight = FontWeight.Bold)
    }
    
    /**
     * The fixed 150 dp height gives the loading row a set size instead of the spinner's own, with
     * the spinner centred in it.
     */
    internal val loadingItem: @Composable LazyItemScope.() -> Unit = {
        Box(Modifier.fillMaxWidth().height(150.dp), contentAlignment = Alignment.Center) {
            // The theme color is looked up when the item composes, so a theme change applies
            // without rebuilding this object.
            CircularProgressIndicator(color = AuraTheme.colors.auraCyanGlow)
        }
    }
    
    /**
     * Empty-state row whose height comes from the text plus 32 dp of padding on each side, unlike
     * the fixed-height loading rows.
     */
    internal val emptyAlbumTracksItem: @Composable LazyItemScope.() -> Unit = {
        Box(Modifier.fillMaxWidth().padding(32.dp), contentAlignment = Alignment.Center) {
            Text("No tracks found in this album", color = Color.Gray, fontSize = 14.sp)
        }
    }
    
    internal val searchPlaceholder: @Composable () -> Unit = {
        Text("Search songs, artists, albums...", color = Color.Gray)
    }
    
    internal val searchIcon: @Composable () -> Unit = {
        Icon(Icons.Default.Search, contentDescription = "Search", tint = AuraTheme.colors.auraCyanGlow)
    }
    
    /**
     * Gray close icon at the default size; clearIconSmall is the 16 dp variant, and
     * clearIconDefault below renders identically to this one.
     */
    internal val clearIcon: @Composable () -> Unit = {
        Icon(Icons.Default.Close, contentDescription = "Clear", tint = Color.Gray)
    }
    
    /**
     * Same glyph and tint as searchIcon, but at 18 dp and announced as "Filter", so swapping the
     * two changes what screen readers say.
     */
    internal val filterIcon: @Composable () -> Unit = {
        Icon(Icons.Default.Search, contentDescription = "Filter", modifier = Modifier.size(18.dp), tint = AuraTheme.colors.auraCyanGlow)
    }
    
    internal val clearIconSmall: @Composable () -> Unit = {
        Icon(Icons.Default.Close, contentDescription = "Clear", modifier = Modifier.size(16.dp), tint = Color.Gray)
    }
    
    internal val backToArtistsIcon: @Composable () -> Unit = {
        Icon(Icons.AutoMirrored.Filled.ArrowBack, contentDescription = "Back to Artists", tint = Color.White)
    }
    
    /**
     * Differs from playAllButtonContent in its 6 dp gap and Black weight, so the two buttons do
     * not look the same.
     */
    internal val playButtonContent: @Composable RowScope.() -> Unit = {
        Icon(Icons.Default.PlayArrow, contentDescription = null, tint = Color.Black)
        Spacer(Modifier.width(6.dp))
        Text("PLAY", color = Color.Black, fontSize = 11.sp, fontWeight = FontWeight.Black)
    }
    
    internal val shuffleOutlinedButtonContentAlt: @Composable RowScope.() -> Unit = {
        Icon(Icons.Default.Shuffle, contentDescription = null, modifier = Modifier.size(16.dp), tint = Color.White)
        Spacer(Modifier.width(4.dp))
        Text("SHUFFLE", color = Color.White, fontSize = 11.sp, fontWeight = FontWeight.Bold)
    }
    
    /**
     * The only button content here with a colored icon tint, given as an ARGB literal with full
     * alpha, while the label stays white.
     */
    internal val radioButtonContent: @Composable RowScope.() -> Unit = {
        Icon(Icons.Default.Radio, contentDescription = null, modifier = Modifier.size(16.dp), tint = Color(0xFFA5B4FC))
        Spacer(Modifier.width(4.dp))
        Text("RADIO", color = Color.White, fontSize = 11.sp, fontWeight = FontWeight.Bold)
    }
    
    /**
     * Identical to loadingItem except for its 120 dp height.
     */
    internal val loadingItemCompact: @Composable LazyItemScope.() -> Unit = {
        Box(Modifier.fillMaxWidth().height(120.dp), contentAlignment = Alignment.Center) {
            CircularProgressIndicator(color = AuraTheme.colors.auraCyanGlow)
        }
    }
    
    /**
     * Uses 24 dp padding and the default font size, so it is smaller than emptyAlbumTracksItem.
     */
    internal val emptyArtistAlbumsItem: @Composable LazyItemScope.() -> Unit = {
        Box(Modifier.fillMaxWidth().padding(24.dp), contentAlignment = Alignment.Center) {
            Text("No albums found for this artist", color = Color.Gray)
        }
    }
    
    /**
     * A 16 dp refresh glyph in the accent cyan; refreshQueueIcon uses the same glyph in gray.
     */
    internal val scanLibraryIcon: @Composable () -> Unit = {
        Icon(Icons.Default.Refresh, contentDescription = "Scan Navidrome Library", modifier = Modifier.size(16.dp), tint = AuraTheme.colors.auraCyanGlow)
    }
    
    /**
     * The Launch glyph is auto-mirrored, so it flips in right-to-left layouts, like the back and
     * forward arrows in this object.
     */
    internal val portalButtonContent: @Composable RowScope.() -> Unit = {
        Icon(Icons.AutoMirrored.Filled.Launch, contentDescription = null, modifier = Modifier.size(14.dp), tint = Color.White)
        Spacer(Modifier.width(4.dp))
        Text("PORTAL", color = Color.White, fontSize = 11.sp, fontWeight = FontWeight.Bold)
    }
    
    internal val soulseekSearchPlaceholder: @Composable () -> Unit = {
        Text("Search Soulseek releases, artists, lossless albums...", color = Color.Gray, fontSize = 13.sp)
    }
    
    /**
     * Pairs with searchForwardIcon, which shows a forward arrow but keeps the "Search"
     * description, so screen readers announce both the same way.
     */
    internal val searchPinkIcon: @Composable () -> Unit = {
        Icon(Icons.Default.Search, contentDescription = "Search", tint = AuraTheme.colors.auraNebulaPink)
    }
    
    internal val clearIconDefault: @Composable () -> Unit = {
        Icon(Icons.Default.Close, contentDescription = "Clear", tint = Color.Gray)
    }
    
    internal val searchForwardIcon: @Composable () -> Unit = {
        Icon(Icons.AutoMirrored.Filled.ArrowForward, contentDescription = "Search", tint = AuraTheme.colors.auraNebulaPink)
    }
    
    internal val dismissIcon: @Composable () -> Unit = {
        Icon(Icons.Default.Close, contentDescription = "Dismiss", modifier = Modifier.size(16.dp), tint = Color.Gray)
    }
    
    /**
     * Text only, with no icon or spacer, yet typed with a RowScope receiver so it fits the same
     * button slot type as the other button contents.
     */
    internal val requestButtonContent: @Composable RowScope.() -> Unit = {
        Text("REQUEST", color = Color.White, fontSize = 11.sp, fontWeight = FontWeight.Black)
    }
    
    internal val refreshQueueIcon: @Composable () -> Unit = {
        Icon(Icons.Default.Refresh, contentDescription = "Refresh Queue", modifier = Modifier.size(16.dp), tint = Color.Gray)
    }
    
    /**
     * Padding is vertical only, 14 dp, which keeps this empty row compact next to its 11 sp text.
     */
    internal val emptyTransfersItem: @Composable LazyItemScope.() -> Unit = {
        Box(Modifier.fillMaxWidth().padding(vertical = 14.dp), contentAlignment = Alignment.Center) {
            Text("No active Soulseek transfers in DroppedNeedle queue", color = Color.Gray, fontSize = 11.sp)
        }
    }
    
    /**
     * Overflow-menu glyph at 20 dp with 0.6 alpha.
     */
    internal val optionsIcon: @Composable () -> Unit = {
        Icon(Icons.Default.MoreVert, contentDescription = "Options", modifier = Modifier.size(20.dp), tint = Color.White.copy(alpha = 0.6f))
    }
    
    /**
     * No size modifier is set, so Icon's default size applies; 0.4 alpha makes this the faintest
     * icon in the object.
     */
    internal val downloadIcon: @Composable () -> Unit = {
        Icon(Icons.Default.Download, contentDescription = "Download", tint = Color.White.copy(alpha = 0.4f))
    }
    
    internal val equalizerIcon: @Composable () -> Unit = {
        Icon(Icons.Default.Tune, contentDescription = "DSP Equalizer", modifier = Modifier.size(19.dp), tint = Color.White.copy(alpha = 0.75f))
    }
    
    /**
     * The previous and next icons share the default size and 0.85 alpha so the pair matches;
     * change both together to keep them alike.
     */
    internal val previousSongIcon: @Composable () -> Unit = {
        Icon(Icons.Default.SkipPrevious, contentDescription = "Previous song", tint = Color.White.copy(alpha = 0.85f))
    }
    
    internal val nextSongIcon: @Composable () -> Unit = {
        Icon(Icons.Default.SkipNext, contentDescription = "Next song", tint = Color.White.copy(alpha = 0.85f))
    }
}
