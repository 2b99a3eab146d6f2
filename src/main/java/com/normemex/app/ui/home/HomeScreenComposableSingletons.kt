/*
 * Holds the home screen's fixed pieces of UI (status badges, button labels, close icons, advice
 * cards and two centered media-source rows) as composable lambdas created once in a singleton, so
 * every call site passes the same lambda instance instead of building a new one. None of the
 * lambdas take parameters, so their text, sizes and colors are fixed. Theme colors are the
 * exception: they are read each time a lambda runs. Lambdas with a RowScope or LazyItemScope
 * receiver fit slots that expect that receiver, such as a button's content row or a lazy list
 * item, while the plain ones fit any no-argument content slot. The only dependency between entries
 * is coreActiveRow invoking bufferBadge.
 */
package com.normemex.app.ui.home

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
import androidx.compose.material.icons.rounded.Audiotrack
import androidx.compose.material.icons.rounded.Bolt
import androidx.compose.material.icons.rounded.Close
import androidx.compose.material.icons.rounded.Language
import androidx.compose.material.icons.rounded.Lightbulb
import androidx.compose.material.icons.rounded.MusicNote
import androidx.compose.material.icons.rounded.PlayArrow
import androidx.compose.material.icons.rounded.PlayCircle
import androidx.compose.material.icons.rounded.RocketLaunch
import androidx.compose.material.icons.rounded.Settings
import androidx.compose.material.icons.rounded.Tune
import androidx.compose.material.icons.rounded.Tv
import androidx.compose.material3.Icon
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.normemex.app.ui.theme.AuraTheme

/**
 * Shared composable lambdas used by the home screen.
 */
internal object HomeScreenComposableSingletons {
    /**
     * Sub-composable inside the Debrify status badge — "DEBRIFY STREAM VERIFIED".
     */
    internal val debrifyStreamBadge: @Composable () -> Unit = {
        Row(
            Modifier.padding(horizontal = 8.dp, vertical = 3.dp),
            horizontalArrangement = Arrangement.spacedBy(4.dp),
            verticalAlignment = Alignment.CenterVertically
        ) {
            // Green status dot
            Box(
                Modifier
                    .size(6.dp)
                    .clip(CircleShape)
                    .background(Color(0xFF10B981))
            )
            // Uses the same fixed green as the dot beside it, so dot and text read as a single
            // status mark. The 9sp Black weight with 0.8sp letter spacing matches the other tiny
            // uppercase badges in this object.
            Text("DEBRIFY STREAM VERIFIED", color = Color(0xFF10B981), fontSize = 9.sp, fontWeight = FontWeight.Black, letterSpacing = 0.8.sp)
        }
    }

    /**
     * Status badge label: Android TV Leanback.
     */
    internal val androidTvLeanbackLabel: @Composable () -> Unit = {
        Text(
            "ANDROID TV LEANBACK",
            modifier = Modifier.padding(horizontal = 8.dp, vertical = 3.dp),
            color = Color(0xFF00E5FF), // Cyan for TV status
            fontSize = 9.sp,
            fontWeight = FontWeight.Black
        )
    }

    /**
     * Status badge label: 4K HDR, in the primary theme color.
     */
    internal val fourKHdrLabel: @Composable () -> Unit = {
        Text("4K HDR", modifier = Modifier.padding(horizontal = 7.dp, vertical = 2.dp), color = AuraTheme.colors.primary, fontSize = 9.sp, fontWeight = FontWeight.Black)
    }

    /**
     * List item showing the DebrifyTelemetryBar.
     */
    internal val debrifyTelemetryItem: @Composable LazyItemScope.() -> Unit = {
        DebrifyTelemetryBar(modifier = Modifier.padding(bottom = 12.dp))
    }

    /**
     * The RowScope receiver lets this be passed directly as a button's content. Color.Unspecified
     * makes Text fall back to the style color and then to LocalContentColor, so the label takes
     * whatever content color the enclosing component provides.
     */
    internal val resumeButtonLabel: @Composable RowScope.() -> Unit = {
        Text("RESUME", color = Color.Unspecified, fontSize = 11.sp, fontWeight = FontWeight.Black)
    }

    /**
     * The tint is a fixed gray rather than a theme color, so this icon looks the same under any
     * AuraTheme palette.
     */
    internal val closeIcon: @Composable () -> Unit = {
        Icon(Icons.Rounded.Close, null, Modifier.size(18.dp), tint = Color.Gray)
    }

    /**
     * The Box wraps the 36dp icon with no size of its own. Its Center alignment only has an effect
     * when the parent imposes a minimum size larger than the icon.
     */
    internal val playCircleIconBox: @Composable () -> Unit = {
        Box(contentAlignment = Alignment.Center) {
            // AuraTheme.colors is read each time the lambda runs, so a theme change recolors the
            // icon even though the lambda itself is created only once.
            Icon(Icons.Rounded.PlayCircle, null, Modifier.size(36.dp), tint = AuraTheme.colors.auraCyanGlow)
        }
    }

    /**
     * The icon has no tint argument, so it uses the default LocalContentColor, and the text is
     * Color.Unspecified. Both therefore follow the host's content color together.
     */
    internal val exploreCatalogLabel: @Composable RowScope.() -> Unit = {
        Icon(Icons.Rounded.PlayArrow, null, Modifier.size(16.dp))
        Spacer(Modifier.width(8.dp))
        Text("Explore Media Catalog", color = Color.Unspecified, fontSize = 12.sp, fontWeight = FontWeight.Bold)
    }

    /**
     * SpaceBetween only separates the status cluster from the pill badge when the parent gives
     * this row extra width. Under wrap-content constraints the two groups sit side by side.
     */
    internal val coreActiveRow: @Composable () -> Unit = {
        Row(
            Modifier.padding(horizontal = 14.dp, vertical = 10.dp),
            horizontalArrangement = Arrangement.SpaceBetween,
            verticalAlignment = Alignment.CenterVertically
        ) {
            // spacedBy(8.dp) puts an 8dp gap between each pair of the four children, so there are
            // three gaps in total.
            Row(horizontalArrangement = Arrangement.spacedBy(8.dp), verticalAlignment = Alignment.CenterVertically) {
                Box(Modifier.size(8.dp).clip(CircleShape).background(Color(0xFF10B981)))
                Text("DEBRIFY CORE ACTIVE", color = Color(0xFF10B981), fontSize = 11.sp, fontWeight = FontWeight.Black, letterSpacing = 0.8.sp)
                // The separator reuses the status green at 40% alpha, so it reads as lighter than
                // the label it follows.
                Text("•", color = Color(0xFF10B981).copy(alpha = 0.4f), fontSize = 11.sp)
                // This text uses a separate fixed color and a smaller 10sp Bold style, which sets
                // it apart from the label before the separator.
                Text("CACHED RD: INSTANT", color = Color(0xFF6EE7B7), fontSize = 10.sp, fontWeight = FontWeight.Bold)
            }
            // RoundedCornerShape(50) takes a percentage, so 50% of the smaller side gives fully
            // rounded ends at any height. The 1dp border reuses the status green at 40% alpha.
            Surface(
                shape = RoundedCornerShape(50),
                color = Color(0xFF052014),
                border = BorderStroke(1.dp, Color(0xFF10B981).copy(alpha = 0.4f))
            ) {
                // bufferBadge is read through the object's property when this lambda runs, not
                // while coreActiveRow is being initialized. Declaring it further down is therefore
                // fine, because the object is fully initialized before any of its lambdas can
                // execute.
                bufferBadge()
            }
        }
    }

    /**
     * The badge is also a standalone member, so any other surface can reuse the same content
     * outside coreActiveRow.
     */
    internal val bufferBadge: @Composable () -> Unit = {
        Row(
            Modifier.padding(horizontal = 8.dp, vertical = 3.dp),
            horizontalArrangement = Arrangement.spacedBy(4.dp),
            verticalAlignment = Alignment.CenterVertically
        ) {
            // The 12dp bolt icon is tinted with the same green as the text, keeping icon and label
            // one color.
            Icon(Icons.Rounded.Bolt, null, modifier = Modifier.size(12.dp), tint = Color(0xFF10B981))
            Text("0ms BUFFER", color = Color(0xFF10B981), fontSize = 9.sp, fontWeight = FontWeight.Black)
        }
    }

    /**
     * Unlike closeIcon, this icon carries a content description, so accessibility services
     * announce it instead of skipping it as decorative.
     */
    internal val dismissTipsIcon: @Composable () -> Unit = {
        Icon(
            Icons.Rounded.Close,
            contentDescription = "Dismiss welcome tips banner",
            modifier = Modifier.size(16.dp),
            tint = AuraTheme.colors.textSecondary
        )
    }

    /**
     * The icon has no tint and the text color is Unspecified, so both follow the host's content
     * color. A 4dp spacer separates them.
     */
    internal val platformTipsLabel: @Composable RowScope.() -> Unit = {
        Icon(Icons.Rounded.Lightbulb, contentDescription = null, modifier = Modifier.size(14.dp))
        Spacer(modifier = Modifier.width(4.dp))
        Text("PLATFORM TIPS", color = Color.Unspecified, fontSize = 10.sp, fontWeight = FontWeight.Bold)
    }

    /**
     * An explicit theme color is set here, so this label ignores the content color supplied by the
     * button that hosts it, unlike the Unspecified labels in this object.
     */
    internal val dismissLabel: @Composable RowScope.() -> Unit = {
        Text("DISMISS", color = AuraTheme.colors.textSecondary, fontSize = 11.sp, fontWeight = FontWeight.Bold)
    }

    /**
     * This follows the same icon, spacer and text pattern as platformTipsLabel, but at 11sp with
     * Black weight.
     */
    internal val settingsLabelIcon: @Composable RowScope.() -> Unit = {
        Icon(Icons.Rounded.Settings, contentDescription = null, modifier = Modifier.size(14.dp))
        Spacer(modifier = Modifier.width(4.dp))
        Text("SETTINGS", color = Color.Unspecified, fontSize = 11.sp, fontWeight = FontWeight.Black)
    }

    /**
     * No size modifier is given, so the icon is drawn at its default size rather than at the 16dp
     * or 18dp used by the other close icons.
     */
    internal val closeGuideIcon: @Composable () -> Unit = {
        Icon(
            Icons.Rounded.Close,
            contentDescription = "Close guide",
            tint = AuraTheme.colors.textSecondary
        )
    }

    /**
     * Debrid Engine: Instant 4K Streaming.
     */
    internal val rocketAdviceItem: @Composable LazyItemScope.() -> Unit = {
        PlatformAdviceCard(
            icon = Icons.Rounded.RocketLaunch,
            color = AuraTheme.colors.auraCyanGlow,
            title = "Instant 4K Streaming with Real-Debrid",
            description = "Connect your Real-Debrid, TorBox, or AllDebrid account in Settings to turn torrent magnets into instant, buffer-free 4K HTTP direct streams without peer-to-peer uploading."
        )
    }

    /**
     * Variable Player UI System (Starter vs Expert modes).
     */
    internal val tuneAdviceItem: @Composable LazyItemScope.() -> Unit = {
        PlatformAdviceCard(
            icon = Icons.Rounded.Tune,
            color = Color(0xFF10B981),
            title = "Starter vs Expert Video Player Modes",
            description = "Starter mode keeps playback clean and distraction-free with zero technical jargon. Switch to Expert anytime to reveal real-time hardware decoding, EAC3 Atmos audio channels, buffer timelines, and bitrates."
        )
    }

    /**
     * Samsung Smart TV Integration (UPnP/DLNA casting).
     */
    internal val tvAdviceItem: @Composable LazyItemScope.() -> Unit = {
        PlatformAdviceCard(
            icon = Icons.Rounded.Tv,
            color = Color(0xFF8B5CF6),
            title = "1-Tap Samsung Smart TV Casting",
            description = "Tap the TV icon in the player or media actions to stream directly to your Samsung Smart TV via UPnP/DLNA on your local network without any extra apps."
        )
    }

    /**
     * Music player (Navidrome audiophile vault, FLAC, 5-band DSP).
     */
    internal val audiotrackAdviceItem: @Composable LazyItemScope.() -> Unit = {
        PlatformAdviceCard(
            icon = Icons.Rounded.Audiotrack,
            color = Color(0xFFF59E0B),
            title = "Music Audiophile Vault",
            description = "Access your self-hosted Navidrome library with lossless FLAC bitstreams, zero-gapless track transitions, and a hardware-accelerated 5-Band Parametric DSP Equalizer."
        )
    }

    /**
     * Latvian language (subtitles, dubbed media).
     */
    internal val languageAdviceItem: @Composable LazyItemScope.() -> Unit = {
        PlatformAdviceCard(
            icon = Icons.Rounded.Language,
            color = Color(0xFFE11D48),
            title = "Latvian Regional Media Hub",
            description = "Browse cinema dubbed and subtitled in Latvian with dedicated regional prioritization, automated OpenSubtitles sync, and offline travel downloads."
        )
    }

    /**
     * The pattern matches settingsLabelIcon apart from the wider 6dp spacer and the longer text.
     */
    internal val configureSettingsLabel: @Composable RowScope.() -> Unit = {
        Icon(Icons.Rounded.Settings, contentDescription = null, modifier = Modifier.size(14.dp))
        Spacer(modifier = Modifier.width(6.dp))
        Text("CONFIGURE IN SETTINGS", color = Color.Unspecified, fontSize = 11.sp, fontWeight = FontWeight.Black)
    }

    /**
     * Swarm mode badge.
     */
    internal val swarmBadge: @Composable () -> Unit = {
        Row(
            modifier = Modifier.padding(horizontal = 8.dp, vertical = 4.dp),
            horizontalArrangement = Arrangement.spacedBy(4.dp),
            verticalAlignment = Alignment.CenterVertically
        ) {
            // A 6dp circle, clipped before the background is applied, so only the round area is
            // filled with the status green.
            Box(
                modifier = Modifier
                    .size(6.dp)
                    .clip(CircleShape)
                    .background(Color(0xFF10B981))
            )
            // maxLines = 1 keeps the label on a single line. With the default overflow, any text
            // that doesn't fit is clipped instead of wrapping.
            Text(
                "SWARM",
                color = Color(0xFF10B981),
                fontSize = 8.sp,
                fontWeight = FontWeight.Black,
                maxLines = 1
            )
        }
    }

    /**
     * fillMaxSize makes the parent's bounds decide this row's size, and Center arrangement keeps
     * the icon and label grouped in the middle of whatever width it gets.
     */
    internal val youtubeMusicRow: @Composable () -> Unit = {
        Row(Modifier.fillMaxSize().padding(horizontal = 10.dp), horizontalArrangement = Arrangement.Center, verticalAlignment = Alignment.CenterVertically) {
            // The 16dp icon has its own fixed tint, while the label that follows is plain white.
            Icon(Icons.Rounded.MusicNote, null, Modifier.size(16.dp), tint = Color(0xFFFF4D88))
            Spacer(Modifier.width(6.dp))
            Text("YouTube Music", color = Color.White, fontSize = 11.sp, fontWeight = FontWeight.Bold)
        }
    }

    /**
     * The layout is identical to youtubeMusicRow. Only the icon, its tint and the text differ, so
     * changes to one row's layout usually need the same change in the other.
     */
    internal val youtubeVideosRow: @Composable () -> Unit = {
        Row(Modifier.fillMaxSize().padding(horizontal = 10.dp), horizontalArrangement = Arrangement.Center, verticalAlignment = Alignment.CenterVertically) {
            // The PlayArrow icon is tinted with a fixed color distinct from the music row's, so
            // the two rows can be told apart by color.
            Icon(Icons.Rounded.PlayArrow, null, Modifier.size(16.dp), tint = Color(0xFFA78BFA))
            Spacer(Modifier.width(6.dp))
            Text("YouTube Videos", color = Color.White, fontSize = 11.sp, fontWeight = FontWeight.Bold)
        }
    }

}
