package com.normemex.app.ui.settings

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material.icons.automirrored.filled.ExitToApp
import androidx.compose.material.icons.filled.Add
import androidx.compose.material.icons.filled.AutoAwesome
import androidx.compose.material.icons.filled.CleaningServices
import androidx.compose.material.icons.filled.Clear
import androidx.compose.material.icons.filled.DeleteSweep
import androidx.compose.material.icons.filled.Download
import androidx.compose.material.icons.filled.Extension
import androidx.compose.material.icons.filled.Refresh
import androidx.compose.material.icons.filled.Speed
import androidx.compose.material.icons.filled.Storefront
import androidx.compose.material.icons.filled.Sync
import androidx.compose.material.icons.filled.VerifiedUser
import androidx.compose.material.icons.rounded.Bookmark
import androidx.compose.material.icons.rounded.ChevronRight
import androidx.compose.material.icons.rounded.Search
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

/** Shared composable lambdas used by the screens in SettingsScreen.kt. */
internal object ComposableSingletons {

    /**
     * Every lambda here is a val on an object, so each one is created once and the same instance
     * is passed on every recomposition. Keeping the instance stable lets Compose see an unchanged
     * parameter rather than a new lambda each time.
     */
    val lambda_1: @Composable () -> Unit = {
        Icon(imageVector = Icons.AutoMirrored.Filled.ArrowBack, contentDescription = "Back", tint = AuraTheme.colors.textPrimary)
    }

    /**
     * This is an icon-only action, so contentDescription carries the only label that accessibility
     * services announce.
     */
    val lambda_2: @Composable () -> Unit = {
        Icon(imageVector = Icons.Rounded.Search, contentDescription = "Spotlight Search", tint = AuraTheme.colors.textPrimary)
    }

    val lambda_3: @Composable () -> Unit = {
        Text("Create Backup Snapshot")
    }

    val lambda_4: @Composable () -> Unit = {
        Text("Snapshot Name")
    }

    /**
     * A RowScope receiver matches row-shaped slots such as button content. These lambdas can only
     * be passed where a RowScope lambda is expected.
     */
    val lambda_5: @Composable RowScope.() -> Unit = {
        Text("Save", color = AuraTheme.colors.primary, fontWeight = FontWeight.Bold)
    }

    /**
     * Same content as lambda_10 but a separate instance, so restyling one leaves the other dialog
     * unchanged.
     */
    val lambda_6: @Composable RowScope.() -> Unit = {
        Text("Cancel", color = AuraTheme.colors.textSecondary)
    }

    val lambda_7: @Composable () -> Unit = {
        Text("Profile Security PIN", fontWeight = FontWeight.Bold)
    }

    /**
     * The four-digit length is only stated in this label. Nothing here checks it.
     */
    val lambda_8: @Composable () -> Unit = {
        Text("4-Digit PIN")
    }

    val lambda_9: @Composable RowScope.() -> Unit = {
        Text("Save PIN", color = AuraTheme.colors.primary, fontWeight = FontWeight.Bold)
    }

    val lambda_10: @Composable RowScope.() -> Unit = {
        Text("Cancel", color = AuraTheme.colors.textSecondary)
    }

    /**
     * The padding gives the badge its own inset, so the caller only needs to supply the background
     * and shape.
     */
    val lambda_11: @Composable () -> Unit = {
        Row(modifier = Modifier.padding(horizontal = 10.dp, vertical = 5.dp), horizontalArrangement = Arrangement.spacedBy(4.dp), verticalAlignment = Alignment.CenterVertically) {
            Text("Manage connections", color = Color.White, fontSize = 10.sp, fontWeight = FontWeight.Bold)
            // The chevron is decorative and the text already carries the meaning, so it has no
            // description. The 0.7 alpha keeps it dimmer than the white label.
            Icon(imageVector = Icons.Rounded.ChevronRight, contentDescription = null, modifier = Modifier.size(12.dp), tint = Color.White.copy(alpha = 0.7f))
        }
    }

    val lambda_12: @Composable () -> Unit = {
        Row(modifier = Modifier.padding(horizontal = 10.dp, vertical = 6.dp), horizontalArrangement = Arrangement.spacedBy(6.dp), verticalAlignment = Alignment.CenterVertically) {
            Icon(imageVector = Icons.Rounded.Bookmark, contentDescription = null, modifier = Modifier.size(12.dp), tint = Color(0xFF8B5CF6))
            Text("Open Private Cloud ➜", color = Color.White, fontSize = 10.sp, fontWeight = FontWeight.Black)
        }
    }

    /**
     * The 8.dp spacer separates the icon from the text. Arrangement is left to the enclosing row.
     */
    val lambda_13: @Composable RowScope.() -> Unit = {
        Icon(Icons.AutoMirrored.Filled.ExitToApp, contentDescription = null, modifier = Modifier.size(18.dp))
        Spacer(Modifier.width(8.dp))
        Text("TERMINATE SESSION", fontSize = 12.sp, fontWeight = FontWeight.Black, letterSpacing = 1.sp)
    }

    val lambda_14: @Composable () -> Unit = {
        Text("Search this category...", color = Color.Gray, fontSize = 14.sp)
    }

    val lambda_15: @Composable () -> Unit = {
        Icon(Icons.Rounded.Search, contentDescription = null, tint = AuraTheme.colors.textSecondary)
    }

    val lambda_16: @Composable () -> Unit = {
        Icon(Icons.Default.Clear, contentDescription = null, tint = AuraTheme.colors.textSecondary)
    }

    val lambda_17: @Composable RowScope.() -> Unit = {
        Icon(Icons.Default.Add, contentDescription = null, modifier = Modifier.size(16.dp))
        Spacer(Modifier.width(4.dp))
        Text("Create", fontWeight = FontWeight.Bold)
    }

    /**
     * The quota is a fixed string. It reads no stored or measured value.
     */
    val lambda_18: @Composable () -> Unit = {
        Text(
            "5.0 GB Quota",
            color = AuraTheme.colors.auraCyanGlow,
            style = AuraTheme.typography.labelSmall,
            fontWeight = FontWeight.Black,
            modifier = Modifier.padding(horizontal = 8.dp, vertical = 3.dp)
        )
    }

    val lambda_19: @Composable RowScope.() -> Unit = {
        Icon(Icons.Default.CleaningServices, null, modifier = Modifier.size(16.dp))
        Spacer(Modifier.width(6.dp))
        Text("Flush Buffers", fontSize = 11.sp, fontWeight = FontWeight.Bold)
    }

    val lambda_20: @Composable RowScope.() -> Unit = {
        Icon(Icons.Default.DeleteSweep, null, modifier = Modifier.size(16.dp))
        Spacer(Modifier.width(6.dp))
        Text("Purge Cache", fontSize = 11.sp, fontWeight = FontWeight.Bold)
    }

    val lambda_21: @Composable () -> Unit = {
        Text("MediaFlow Instance URL")
    }

    val lambda_22: @Composable () -> Unit = {
        Text("MediaFlow Password")
    }

    val lambda_23: @Composable () -> Unit = {
        Text("Jellyfin Server URL")
    }

    /**
     * Hint texts like this one are gray and 13.sp so they read as examples, not as entered values.
     * They are never saved.
     */
    val lambda_24: @Composable () -> Unit = {
        Text("http://192.168.1.100:8096", color = Color.Gray, fontSize = 13.sp)
    }

    val lambda_25: @Composable () -> Unit = {
        Text("Jellyfin API Key / Token")
    }

    val lambda_26: @Composable () -> Unit = {
        Text("Optional for public, required for private libraries", color = Color.Gray, fontSize = 13.sp)
    }

    val lambda_27: @Composable () -> Unit = {
        Text("Lunarr Instance URL")
    }

    val lambda_28: @Composable () -> Unit = {
        Text("http://192.168.3.40:3000", color = Color.Gray, fontSize = 13.sp)
    }

    val lambda_29: @Composable () -> Unit = {
        Text("Lunarr API Key")
    }

    val lambda_30: @Composable () -> Unit = {
        Text("Optional or Bearer Token", color = Color.Gray, fontSize = 13.sp)
    }

    val lambda_31: @Composable () -> Unit = {
        Text("Plex URL")
    }

    val lambda_32: @Composable () -> Unit = {
        Text("Emby URL")
    }

    val lambda_33: @Composable () -> Unit = {
        Text("Emby API Key")
    }

    val lambda_34: @Composable () -> Unit = {
        Text("Navidrome URL")
    }

    val lambda_35: @Composable () -> Unit = {
        Text("Navidrome User")
    }

    val lambda_36: @Composable () -> Unit = {
        Text("Navidrome Password")
    }

    val lambda_37: @Composable RowScope.() -> Unit = {
        Icon(Icons.Default.Extension, contentDescription = null, modifier = Modifier.size(16.dp))
        Spacer(Modifier.width(6.dp))
        Text("Addon Manager", fontSize = 11.sp, fontWeight = FontWeight.Bold)
    }

    val lambda_38: @Composable RowScope.() -> Unit = {
        Icon(Icons.Default.Storefront, contentDescription = null, modifier = Modifier.size(16.dp))
        Spacer(Modifier.width(6.dp))
        Text("Marketplace", fontSize = 11.sp, fontWeight = FontWeight.Bold)
    }

    /**
     * The elided host is part of the displayed hint only, not a usable address.
     */
    val lambda_39: @Composable () -> Unit = {
        Text("https://.../manifest.json", color = Color.Gray, fontSize = 13.sp)
    }

    val lambda_40: @Composable RowScope.() -> Unit = {
        Icon(Icons.Default.Add, contentDescription = null, modifier = Modifier.size(16.dp), tint = AuraTheme.colors.primary)
        Spacer(Modifier.width(6.dp))
        Text("Install Manifest", color = Color.White, fontSize = 11.sp, fontWeight = FontWeight.Bold)
    }

    val lambda_41: @Composable () -> Unit = {
        Text("https://addons.streamhub.example/manifest.json", color = Color.Gray, fontSize = 13.sp)
    }

    val lambda_42: @Composable RowScope.() -> Unit = {
        Icon(Icons.Default.Sync, contentDescription = null, modifier = Modifier.size(18.dp), tint = AuraTheme.colors.primary)
        Spacer(Modifier.width(8.dp))
        Text("Sync Matrix", color = Color.White, fontWeight = FontWeight.Bold)
    }

    val lambda_43: @Composable () -> Unit = {
        Text("Prowlarr Server URL")
    }

    val lambda_44: @Composable () -> Unit = {
        Text("http://...:9696", color = Color.Gray, fontSize = 13.sp)
    }

    val lambda_45: @Composable () -> Unit = {
        Text("Jackett Server URL")
    }

    val lambda_46: @Composable () -> Unit = {
        Text("http://...:9117", color = Color.Gray, fontSize = 13.sp)
    }

    val lambda_47: @Composable () -> Unit = {
        Text("AI-Metadata Provider URL")
    }

    val lambda_48: @Composable RowScope.() -> Unit = {
        Icon(Icons.Default.AutoAwesome, contentDescription = null, modifier = Modifier.size(16.dp))
        Spacer(Modifier.width(8.dp))
        Text("Sync Metadata Matrix", fontSize = 11.sp, fontWeight = FontWeight.Bold)
    }

    /**
     * Same content as lambda_17 but a separate instance. Editing one does not change the other.
     */
    val lambda_49: @Composable RowScope.() -> Unit = {
        Icon(Icons.Default.Add, contentDescription = null, modifier = Modifier.size(16.dp))
        Spacer(Modifier.width(4.dp))
        Text("Create", fontWeight = FontWeight.Bold)
    }

    /**
     * The icon and text are tinted black explicitly so they stay readable on whatever light
     * container the caller supplies.
     */
    val lambda_50: @Composable RowScope.() -> Unit = {
        Icon(Icons.Default.Download, contentDescription = null, modifier = Modifier.size(16.dp), tint = Color.Black)
        Spacer(Modifier.width(6.dp))
        Text("DOWNLOAD & INSTALL", color = Color.Black, fontSize = 11.sp, fontWeight = FontWeight.Black)
    }

    val lambda_51: @Composable () -> Unit = {
        Row(modifier = Modifier.padding(horizontal = 10.dp, vertical = 6.dp), horizontalArrangement = Arrangement.spacedBy(6.dp), verticalAlignment = Alignment.CenterVertically) {
            Icon(imageVector = Icons.Default.VerifiedUser, contentDescription = null, modifier = Modifier.size(14.dp), tint = Color(0xFF10B981))
            // maxLines = 1 with softWrap = false keeps the badge on one line. A narrow badge clips
            // the text instead of growing taller.
            Text("ACTIVE", color = Color.White, fontSize = 10.sp, fontWeight = FontWeight.Black, maxLines = 1, softWrap = false)
        }
    }

    val lambda_52: @Composable () -> Unit = {
        Text("AuraTube Swarm Bridge URL")
    }

    /**
     * Unlike the gray hints, this and lambdas 56, 59 and 61 take the enclosing field's default
     * text style.
     */
    val lambda_53: @Composable () -> Unit = {
        Text("https://video.streamhub.example")
    }

    val lambda_54: @Composable RowScope.() -> Unit = {
        Icon(Icons.Default.Sync, null, modifier = Modifier.size(18.dp))
        Spacer(Modifier.width(8.dp))
        Text("Force Global Sync", fontWeight = FontWeight.Black)
    }

    val lambda_55: @Composable RowScope.() -> Unit = {
        Icon(Icons.Default.Speed, null, modifier = Modifier.size(14.dp))
        Spacer(Modifier.width(6.dp))
        Text("Ping Nodes", fontSize = 11.sp, fontWeight = FontWeight.Bold)
    }

    val lambda_56: @Composable () -> Unit = {
        Text("http://192.168.x.x:8090")
    }

    val lambda_57: @Composable () -> Unit = {
        Text("Traefik User (admin)")
    }

    val lambda_58: @Composable () -> Unit = {
        Text("Traefik Password")
    }

    val lambda_59: @Composable () -> Unit = {
        Text("https://music.streamhub.example")
    }

    val lambda_60: @Composable () -> Unit = {
        Text("DroppedNeedle API Key")
    }

    val lambda_61: @Composable () -> Unit = {
        Text("https://media.streamhub.example/transcode")
    }

    val lambda_62: @Composable RowScope.() -> Unit = {
        Icon(Icons.Rounded.Bookmark, contentDescription = null, modifier = Modifier.size(16.dp))
        Spacer(Modifier.width(6.dp))
        Text("OPEN CLOUD", fontSize = 11.sp, fontWeight = FontWeight.Black)
    }

    /**
     * The leading "+" is part of the label text. No icon is drawn for these chips.
     */
    val lambda_63: @Composable RowScope.() -> Unit = {
        Text("+ Real-Debrid", fontSize = 10.sp, fontWeight = FontWeight.Black)
    }

    val lambda_64: @Composable RowScope.() -> Unit = {
        Text("+ TorBox", fontSize = 10.sp, fontWeight = FontWeight.Black)
    }

    val lambda_65: @Composable RowScope.() -> Unit = {
        Text("+ TMDB", fontSize = 10.sp, fontWeight = FontWeight.Black)
    }

    /**
     * This is an icon-only button, so "Restore" is its only accessible label.
     */
    val lambda_66: @Composable () -> Unit = {
        Icon(Icons.Default.Refresh, contentDescription = "Restore", tint = AuraTheme.colors.primary)
    }

    /**
     * The unit appears only in the label. Callers must treat the entered number as milliseconds
     * for it to match.
     */
    val lambda_67: @Composable () -> Unit = {
        Text("Minimum Buffer (ms)")
    }

    val lambda_68: @Composable () -> Unit = {
        Text("Maximum Buffer (ms)")
    }

    val lambda_69: @Composable () -> Unit = {
        Text("Start Playback After (ms)")
    }
}
