/*
 * Holds the fixed dialog titles, field labels, placeholders, icons, badges and button bodies that
 * the settings screens pass into Compose slot parameters. Each piece is a lambda stored in a val
 * on a Kotlin object, so it is built once on first access and the same instance is handed to its
 * slot on every recomposition. Creating the object runs no UI code: theme colors and typography
 * are read from AuraTheme only when a slot invokes the lambda inside a composition. Lambdas with a
 * RowScope receiver fit row-scoped content slots such as a Material3 button body, while the plain
 * ones fit label, placeholder, title and icon slots.
 */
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
     * One of three icons here with a content description, with spotlightSearchIcon and
     * restoreIcon; every other icon passes null and is treated as decorative by accessibility
     * services.
     */
    val backIcon: @Composable () -> Unit = {
        Icon(imageVector = Icons.AutoMirrored.Filled.ArrowBack, contentDescription = "Back", tint = AuraTheme.colors.textPrimary)
    }

    val spotlightSearchIcon: @Composable () -> Unit = {
        Icon(imageVector = Icons.Rounded.Search, contentDescription = "Spotlight Search", tint = AuraTheme.colors.textPrimary)
    }

    /**
     * Plain Text with no style arguments, so it takes the text style and color supplied by
     * whatever slot invokes it.
     */
    val createBackupSnapshotTitle: @Composable () -> Unit = {
        Text("Create Backup Snapshot")
    }

    val snapshotNameLabel: @Composable () -> Unit = {
        Text("Snapshot Name")
    }

    /**
     * The explicit primary color and bold weight override the content color the enclosing button
     * would supply, so Save stands apart from the cancel content that uses the secondary text
     * color.
     */
    val saveSnapshotButtonContent: @Composable RowScope.() -> Unit = {
        Text("Save", color = AuraTheme.colors.primary, fontWeight = FontWeight.Bold)
    }

    /**
     * Same content as cancelPinButtonContent but a separate instance, so restyling one leaves the
     * other dialog unchanged.
     */
    val cancelSnapshotButtonContent: @Composable RowScope.() -> Unit = {
        Text("Cancel", color = AuraTheme.colors.textSecondary)
    }

    /**
     * Unlike createBackupSnapshotTitle, this title sets bold weight itself, so the two dialog
     * titles differ in weight under the same slot style.
     */
    val profileSecurityPinTitle: @Composable () -> Unit = {
        Text("Profile Security PIN", fontWeight = FontWeight.Bold)
    }

    /**
     * The label text is the only mention of four digits here; nothing in this lambda limits what
     * is typed.
     */
    val fourDigitPinLabel: @Composable () -> Unit = {
        Text("4-Digit PIN")
    }

    val savePinButtonContent: @Composable RowScope.() -> Unit = {
        Text("Save PIN", color = AuraTheme.colors.primary, fontWeight = FontWeight.Bold)
    }

    val cancelPinButtonContent: @Composable RowScope.() -> Unit = {
        Text("Cancel", color = AuraTheme.colors.textSecondary)
    }

    /**
     * Badge width is 10 + text + 4 + 12 + 10 dp, from the horizontal padding on both sides, the
     * 4dp spacedBy gap and the 12dp chevron; height is the taller child plus 5dp above and below.
     * The Row draws no background, so any badge fill comes from the container around it.
     */
    val manageConnectionsBadge: @Composable () -> Unit = {
        Row(modifier = Modifier.padding(horizontal = 10.dp, vertical = 5.dp), horizontalArrangement = Arrangement.spacedBy(4.dp), verticalAlignment = Alignment.CenterVertically) {
            Text("Manage connections", color = Color.White, fontSize = 10.sp, fontWeight = FontWeight.Bold)
            // Decorative, so contentDescription is null; white at 0.7 alpha renders dimmer than
            // the full-white label beside it.
            Icon(imageVector = Icons.Rounded.ChevronRight, contentDescription = null, modifier = Modifier.size(12.dp), tint = Color.White.copy(alpha = 0.7f))
        }
    }

    /**
     * Same Row layout as manageConnectionsBadge but icon first, with a 6dp gap and 6dp vertical
     * padding, giving a width of 10 + 12 + 6 + text + 10 dp.
     */
    val openPrivateCloudBadge: @Composable () -> Unit = {
        Row(modifier = Modifier.padding(horizontal = 10.dp, vertical = 6.dp), horizontalArrangement = Arrangement.spacedBy(6.dp), verticalAlignment = Alignment.CenterVertically) {
            // The tint is a fixed ARGB literal, not a theme color, so it does not follow
            // AuraTheme.
            Icon(imageVector = Icons.Rounded.Bookmark, contentDescription = null, modifier = Modifier.size(12.dp), tint = Color(0xFF8B5CF6))
            // The arrow is part of the string, so it scales with fontSize and is read out as text,
            // not as an icon.
            Text("Open Private Cloud ➜", color = Color.White, fontSize = 10.sp, fontWeight = FontWeight.Black)
        }
    }

    /**
     * The icon has no tint argument, so it uses the current content color, which inside a button
     * is the button's, the same color the Text falls back to.
     */
    val terminateSessionButtonContent: @Composable RowScope.() -> Unit = {
        Icon(Icons.AutoMirrored.Filled.ExitToApp, contentDescription = null, modifier = Modifier.size(18.dp))
        Spacer(Modifier.width(8.dp))
        Text("TERMINATE SESSION", fontSize = 12.sp, fontWeight = FontWeight.Black, letterSpacing = 1.sp)
    }

    /**
     * Gray at 14sp here, while the other gray placeholders and hints use 13sp.
     */
    val categorySearchPlaceholder: @Composable () -> Unit = {
        Text("Search this category...", color = Color.Gray, fontSize = 14.sp)
    }

    val categorySearchLeadingIcon: @Composable () -> Unit = {
        Icon(Icons.Rounded.Search, contentDescription = null, tint = AuraTheme.colors.textSecondary)
    }

    /**
     * Draws only the icon and has no click handler, so clearing the search must be wired by
     * whatever wraps it.
     */
    val clearCategorySearchIcon: @Composable () -> Unit = {
        Icon(Icons.Default.Clear, contentDescription = null, tint = AuraTheme.colors.textSecondary)
    }

    /**
     * Uses a 4dp gap where the other icon-and-text button contents here use 6dp or 8dp.
     */
    val firstCreateButtonContent: @Composable RowScope.() -> Unit = {
        Icon(Icons.Default.Add, contentDescription = null, modifier = Modifier.size(16.dp))
        Spacer(Modifier.width(4.dp))
        Text("Create", fontWeight = FontWeight.Bold)
    }

    /**
     * The explicit fontWeight is applied over labelSmall, so only the weight changes and size and
     * other values come from the style. The quota text is a literal, not computed from any storage
     * value.
     */
    val storageQuotaBadge: @Composable () -> Unit = {
        Text(
            "5.0 GB Quota",
            color = AuraTheme.colors.auraCyanGlow,
            style = AuraTheme.typography.labelSmall,
            fontWeight = FontWeight.Black,
            modifier = Modifier.padding(horizontal = 8.dp, vertical = 3.dp)
        )
    }

    /**
     * The second positional argument is contentDescription, so null makes the icon decorative;
     * with no tint it takes the button's content color.
     */
    val flushBuffersButtonContent: @Composable RowScope.() -> Unit = {
        Icon(Icons.Default.CleaningServices, null, modifier = Modifier.size(16.dp))
        Spacer(Modifier.width(6.dp))
        Text("Flush Buffers", fontSize = 11.sp, fontWeight = FontWeight.Bold)
    }

    val purgeCacheButtonContent: @Composable RowScope.() -> Unit = {
        Icon(Icons.Default.DeleteSweep, null, modifier = Modifier.size(16.dp))
        Spacer(Modifier.width(6.dp))
        Text("Purge Cache", fontSize = 11.sp, fontWeight = FontWeight.Bold)
    }

    val mediaFlowInstanceUrlLabel: @Composable () -> Unit = {
        Text("MediaFlow Instance URL")
    }

    /**
     * Label text only; any masking of the typed password is set on the text field, not here.
     */
    val mediaFlowPasswordLabel: @Composable () -> Unit = {
        Text("MediaFlow Password")
    }

    val jellyfinServerUrlLabel: @Composable () -> Unit = {
        Text("Jellyfin Server URL")
    }

    /**
     * Display text only; nothing here writes it into the field's value.
     */
    val jellyfinServerUrlPlaceholder: @Composable () -> Unit = {
        Text("http://192.168.1.100:8096", color = Color.Gray, fontSize = 13.sp)
    }

    val jellyfinApiKeyLabel: @Composable () -> Unit = {
        Text("Jellyfin API Key / Token")
    }

    /**
     * Styled like the placeholders (gray, 13sp) though it explains the field rather than showing
     * an example value.
     */
    val jellyfinApiKeyHint: @Composable () -> Unit = {
        Text("Optional for public, required for private libraries", color = Color.Gray, fontSize = 13.sp)
    }

    val lunarrInstanceUrlLabel: @Composable () -> Unit = {
        Text("Lunarr Instance URL")
    }

    val lunarrInstanceUrlPlaceholder: @Composable () -> Unit = {
        Text("http://192.168.3.40:3000", color = Color.Gray, fontSize = 13.sp)
    }

    val lunarrApiKeyLabel: @Composable () -> Unit = {
        Text("Lunarr API Key")
    }

    val lunarrApiKeyHint: @Composable () -> Unit = {
        Text("Optional or Bearer Token", color = Color.Gray, fontSize = 13.sp)
    }

    val plexUrlLabel: @Composable () -> Unit = {
        Text("Plex URL")
    }

    val embyUrlLabel: @Composable () -> Unit = {
        Text("Emby URL")
    }

    val embyApiKeyLabel: @Composable () -> Unit = {
        Text("Emby API Key")
    }

    val navidromeUrlLabel: @Composable () -> Unit = {
        Text("Navidrome URL")
    }

    val navidromeUserLabel: @Composable () -> Unit = {
        Text("Navidrome User")
    }

    val navidromePasswordLabel: @Composable () -> Unit = {
        Text("Navidrome Password")
    }

    /**
     * Uses the same 16dp icon, 6dp gap and 11sp text as marketplaceButtonContent.
     */
    val addonManagerButtonContent: @Composable RowScope.() -> Unit = {
        Icon(Icons.Default.Extension, contentDescription = null, modifier = Modifier.size(16.dp))
        Spacer(Modifier.width(6.dp))
        Text("Addon Manager", fontSize = 11.sp, fontWeight = FontWeight.Bold)
    }

    val marketplaceButtonContent: @Composable RowScope.() -> Unit = {
        Icon(Icons.Default.Storefront, contentDescription = null, modifier = Modifier.size(16.dp))
        Spacer(Modifier.width(6.dp))
        Text("Marketplace", fontSize = 11.sp, fontWeight = FontWeight.Bold)
    }

    val installManifestUrlPlaceholder: @Composable () -> Unit = {
        Text("https://.../manifest.json", color = Color.Gray, fontSize = 13.sp)
    }

    /**
     * Icon tint and text color are both explicit, so this content ignores the hosting button's
     * content color: the icon stays primary and the text white.
     */
    val installManifestButtonContent: @Composable RowScope.() -> Unit = {
        Icon(Icons.Default.Add, contentDescription = null, modifier = Modifier.size(16.dp), tint = AuraTheme.colors.primary)
        Spacer(Modifier.width(6.dp))
        Text("Install Manifest", color = Color.White, fontSize = 11.sp, fontWeight = FontWeight.Bold)
    }

    val addonManifestUrlPlaceholder: @Composable () -> Unit = {
        Text("https://addons.streamhub.example/manifest.json", color = Color.Gray, fontSize = 13.sp)
    }

    /**
     * The 18dp icon and 8dp gap are the larger sizing, also used by forceGlobalSyncButtonContent
     * and terminateSessionButtonContent.
     */
    val syncMatrixButtonContent: @Composable RowScope.() -> Unit = {
        Icon(Icons.Default.Sync, contentDescription = null, modifier = Modifier.size(18.dp), tint = AuraTheme.colors.primary)
        Spacer(Modifier.width(8.dp))
        Text("Sync Matrix", color = Color.White, fontWeight = FontWeight.Bold)
    }

    val prowlarrServerUrlLabel: @Composable () -> Unit = {
        Text("Prowlarr Server URL")
    }

    /**
     * The host part is elided in the text itself; only the port is shown as an example.
     */
    val prowlarrServerUrlPlaceholder: @Composable () -> Unit = {
        Text("http://...:9696", color = Color.Gray, fontSize = 13.sp)
    }

    val jackettServerUrlLabel: @Composable () -> Unit = {
        Text("Jackett Server URL")
    }

    val jackettServerUrlPlaceholder: @Composable () -> Unit = {
        Text("http://...:9117", color = Color.Gray, fontSize = 13.sp)
    }

    val aiMetadataProviderUrlLabel: @Composable () -> Unit = {
        Text("AI-Metadata Provider URL")
    }

    val syncMetadataMatrixButtonContent: @Composable RowScope.() -> Unit = {
        Icon(Icons.Default.AutoAwesome, contentDescription = null, modifier = Modifier.size(16.dp))
        Spacer(Modifier.width(8.dp))
        Text("Sync Metadata Matrix", fontSize = 11.sp, fontWeight = FontWeight.Bold)
    }

    /**
     * Same content as firstCreateButtonContent but a separate instance. Editing one does not change
     * the other.
     */
    val secondCreateButtonContent: @Composable RowScope.() -> Unit = {
        Icon(Icons.Default.Add, contentDescription = null, modifier = Modifier.size(16.dp))
        Spacer(Modifier.width(4.dp))
        Text("Create", fontWeight = FontWeight.Bold)
    }

    /**
     * Black tint and black text are fixed and ignore the button's content color, so readability
     * depends on the background the button paints.
     */
    val downloadAndInstallButtonContent: @Composable RowScope.() -> Unit = {
        Icon(Icons.Default.Download, contentDescription = null, modifier = Modifier.size(16.dp), tint = Color.Black)
        Spacer(Modifier.width(6.dp))
        Text("DOWNLOAD & INSTALL", color = Color.Black, fontSize = 11.sp, fontWeight = FontWeight.Black)
    }

    /**
     * Same padding and gap as openPrivateCloudBadge (10dp by 6dp, 6dp spacing), here with a 14dp
     * icon.
     */
    val activeBadge: @Composable () -> Unit = {
        Row(modifier = Modifier.padding(horizontal = 10.dp, vertical = 6.dp), horizontalArrangement = Arrangement.spacedBy(6.dp), verticalAlignment = Alignment.CenterVertically) {
            // Fixed ARGB tint literal, independent of AuraTheme.
            Icon(imageVector = Icons.Default.VerifiedUser, contentDescription = null, modifier = Modifier.size(14.dp), tint = Color(0xFF10B981))
            // maxLines = 1 with softWrap = false keeps the label on one line; if the badge gets
            // narrower than the text, the text is clipped instead of wrapping.
            Text("ACTIVE", color = Color.White, fontSize = 10.sp, fontWeight = FontWeight.Black, maxLines = 1, softWrap = false)
        }
    }

    val auraTubeSwarmBridgeUrlLabel: @Composable () -> Unit = {
        Text("AuraTube Swarm Bridge URL")
    }

    /**
     * Unlike the gray hints, this and localNetworkUrlPlaceholder, musicUrlPlaceholder and
     * transcodeUrlPlaceholder take the enclosing field's default text style.
     */
    val auraTubeSwarmBridgeUrlPlaceholder: @Composable () -> Unit = {
        Text("https://video.streamhub.example")
    }

    /**
     * Passing null positionally keeps the icon decorative; it uses the 18dp icon and 8dp gap.
     */
    val forceGlobalSyncButtonContent: @Composable RowScope.() -> Unit = {
        Icon(Icons.Default.Sync, null, modifier = Modifier.size(18.dp))
        Spacer(Modifier.width(8.dp))
        Text("Force Global Sync", fontWeight = FontWeight.Black)
    }

    /**
     * The 14dp icon is smaller than the 16dp used by most other button contents here.
     */
    val pingNodesButtonContent: @Composable RowScope.() -> Unit = {
        Icon(Icons.Default.Speed, null, modifier = Modifier.size(14.dp))
        Spacer(Modifier.width(6.dp))
        Text("Ping Nodes", fontSize = 11.sp, fontWeight = FontWeight.Bold)
    }

    /**
     * The x characters are literal text; nothing parses or fills them in.
     */
    val localNetworkUrlPlaceholder: @Composable () -> Unit = {
        Text("http://192.168.x.x:8090")
    }

    /**
     * The value in parentheses is part of the label string only and is never applied to the field.
     */
    val traefikUserLabel: @Composable () -> Unit = {
        Text("Traefik User (admin)")
    }

    val traefikPasswordLabel: @Composable () -> Unit = {
        Text("Traefik Password")
    }

    val musicUrlPlaceholder: @Composable () -> Unit = {
        Text("https://music.streamhub.example")
    }

    val droppedNeedleApiKeyLabel: @Composable () -> Unit = {
        Text("DroppedNeedle API Key")
    }

    val transcodeUrlPlaceholder: @Composable () -> Unit = {
        Text("https://media.streamhub.example/transcode")
    }

    val openCloudButtonContent: @Composable RowScope.() -> Unit = {
        Icon(Icons.Rounded.Bookmark, contentDescription = null, modifier = Modifier.size(16.dp))
        Spacer(Modifier.width(6.dp))
        Text("OPEN CLOUD", fontSize = 11.sp, fontWeight = FontWeight.Black)
    }

    /**
     * Text only, with the plus sign inside the string; 10sp black weight matches the badge labels,
     * as in the other two chip contents.
     */
    val addRealDebridChipContent: @Composable RowScope.() -> Unit = {
        Text("+ Real-Debrid", fontSize = 10.sp, fontWeight = FontWeight.Black)
    }

    val addTorBoxChipContent: @Composable RowScope.() -> Unit = {
        Text("+ TorBox", fontSize = 10.sp, fontWeight = FontWeight.Black)
    }

    val addTmdbChipContent: @Composable RowScope.() -> Unit = {
        Text("+ TMDB", fontSize = 10.sp, fontWeight = FontWeight.Black)
    }

    /**
     * Carries a content description because it is icon-only; its primary tint is read from the
     * theme each time it is composed.
     */
    val restoreIcon: @Composable () -> Unit = {
        Icon(Icons.Default.Refresh, contentDescription = "Restore", tint = AuraTheme.colors.primary)
    }

    /**
     * The ms unit appears only in the label text; no value conversion happens here.
     */
    val minimumBufferLabel: @Composable () -> Unit = {
        Text("Minimum Buffer (ms)")
    }

    val maximumBufferLabel: @Composable () -> Unit = {
        Text("Maximum Buffer (ms)")
    }

    /**
     * No relation between the minimum, maximum and start values is checked here; the three labels
     * only name the fields.
     */
    val startPlaybackAfterLabel: @Composable () -> Unit = {
        Text("Start Playback After (ms)")
    }
}
