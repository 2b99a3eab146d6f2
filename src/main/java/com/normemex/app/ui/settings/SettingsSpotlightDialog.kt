/*
 * Shows a full-screen searchable list of settings sections and reports which section the user
 * picks. The fixed list ALL_SPOTLIGHT_SETTINGS is the only data source. SettingsSpotlightDialog
 * keeps the typed query in composition state and narrows the list to entries whose title,
 * description or keywords contain it. It then renders each match as a tappable row. A tap calls
 * onSelectCategory with that entry's category and then onClose, so the caller learns the choice
 * before being asked to hide the dialog.
 */
package com.normemex.app.ui.settings

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.rounded.Bookmark
import androidx.compose.material.icons.rounded.Close
import androidx.compose.material.icons.rounded.CloudQueue
import androidx.compose.material.icons.rounded.Dashboard
import androidx.compose.material.icons.rounded.Extension
import androidx.compose.material.icons.rounded.HealthAndSafety
import androidx.compose.material.icons.rounded.Hub
import androidx.compose.material.icons.rounded.Palette
import androidx.compose.material.icons.rounded.Person
import androidx.compose.material.icons.rounded.PlayCircle
import androidx.compose.material.icons.rounded.Restore
import androidx.compose.material.icons.rounded.Search
import androidx.compose.material.icons.rounded.Settings
import androidx.compose.material.icons.rounded.SettingsApplications
import androidx.compose.material.icons.rounded.Sync
import androidx.compose.material.icons.rounded.SystemUpdate
import androidx.compose.material.icons.rounded.Terminal
import androidx.compose.material.icons.rounded.Tv
import androidx.compose.material.icons.rounded.Wifi
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.OutlinedTextFieldDefaults
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.window.Dialog
import androidx.compose.ui.window.DialogProperties

import com.normemex.app.ui.components.AuraGlassCard
import com.normemex.app.ui.components.AuraIconButton
import com.normemex.app.ui.components.BackHandler
import com.normemex.app.ui.settings.viewmodel.SettingsCategory
import com.normemex.app.ui.theme.AuraTheme

/**
 * Source list for the search, in display order; a blank query shows all of it as is. Keywords
 * overlap between entries, so one query can return several rows: "vault" matches the account entry
 * and the debrid entry, and "dock" matches both the interface and playback entries. The category
 * is what a tap reports, not the title.
 */
val ALL_SPOTLIGHT_SETTINGS = listOf(
    SpotlightSettingItem("Profile & Account Security", SettingsCategory.ACCOUNT, "Account PIN, session vault, lock timeout, and avatar personalization", Icons.Rounded.Person, listOf("auth", "password", "pin", "logout", "vault")),
    SpotlightSettingItem("Addons & Scraping Ecosystem", SettingsCategory.ADDONS, "Manage Stremio community scrapers, Cinemeta, and custom manifest URLs", Icons.Rounded.Extension, listOf("stremio", "torrentio", "manifest", "plugins")),
    SpotlightSettingItem("AIO Nexus & Bundles", SettingsCategory.AIO_NEXUS, "Sub-node inventory, aggregated scraper channels, and manifest sync", Icons.Rounded.Hub, listOf("nexus", "aiostreams", "bundle", "aggregator")),
    SpotlightSettingItem("Visuals, Themes & Wallpapers", SettingsCategory.VISUALS, "8 discrete color palettes, glass-morphism, animations, and typography", Icons.Rounded.Palette, listOf("theme", "dark", "light", "beast mode", "accent")),
    SpotlightSettingItem("Interface & Regional Layout", SettingsCategory.INTERFACE, "Language, default home screen catalogs, and layout density", Icons.Rounded.Dashboard, listOf("language", "ui", "compact", "dock")),
    SpotlightSettingItem("Android TV & Remote Experience", SettingsCategory.ANDROID_TV, "TV Leanback layouts, D-Pad focus halo, ambient soundtrack, and TV display scaling", Icons.Rounded.Tv, listOf("tv", "androidtv", "remote", "dpad", "leanback", "halo", "soundtrack")),
    SpotlightSettingItem("Playback & Player Optics", SettingsCategory.PLAYBACK, "Player dock palette, subtitle styles, aspect ratio, and auto-next", Icons.Rounded.PlayCircle, listOf("dock", "subtitles", "aspect ratio", "sleep timer", "skip intro", "sync")),
    SpotlightSettingItem("Private Cloud & Debrid", SettingsCategory.DEBRID, "API tokens, private cloud vault, Real-Debrid, TorBox, AllDebrid", Icons.Rounded.Bookmark, listOf("cloud", "private", "vault", "debrid", "realdebrid", "torbox", "alldebrid", "premiumize", "token", "cache")),
    SpotlightSettingItem("Cloud Transcoder & TorrServer", SettingsCategory.MEDIA_CLOUD, "TorrServer buffering, direct proxy routing, and multi-variant ABR", Icons.Rounded.CloudQueue, listOf("transcoder", "ffmpeg", "hls", "torrserver", "buffer")),
    SpotlightSettingItem("Integrations (Trakt & SIMKL)", SettingsCategory.INTEGRATIONS, "Two-way scrobbling, watch history sync, and watchlist imports", Icons.Rounded.Sync, listOf("trakt", "simkl", "scrobble", "history")),
    SpotlightSettingItem("Diagnostics & Health Probe", SettingsCategory.DIAGNOSTICS, "Check service ping, socket status, and PocketBase latency", Icons.Rounded.HealthAndSafety, listOf("ping", "status", "health", "test", "probe")),
    SpotlightSettingItem("Traffic & Network Engine", SettingsCategory.NETWORK, "DNS-over-HTTPS, Traefik basic auth, and reverse proxy routes", Icons.Rounded.Wifi, listOf("proxy", "network", "traefik", "dns")),
    SpotlightSettingItem("System & OTA Updates", SettingsCategory.UPDATES, "Multi-tier APK updater, F-Droid channels, and update discovery", Icons.Rounded.SystemUpdate, listOf("ota", "apk", "version", "upgrade", "download")),
    SpotlightSettingItem("Recovery Hub & Snapshots", SettingsCategory.RECOVERY, "Encrypted configuration backups, cloud restore, and reset defaults", Icons.Rounded.Restore, listOf("backup", "snapshot", "restore", "reset")),
    SpotlightSettingItem("Advanced Developer Flags", SettingsCategory.ADVANCED, "Expertise level mode, raw telemetry logs, and experimental switches", Icons.Rounded.Terminal, listOf("debug", "developer", "flags", "logs")),
    SpotlightSettingItem("ExoPlayer & Hardware Codecs", SettingsCategory.TECHNICAL, "MediaCodecSelector, hardware acceleration, and audio tunnel sink", Icons.Rounded.SettingsApplications, listOf("exoplayer", "hardware", "codec", "audiofx", "media3"))
)

/**
 * Draws nothing while visible is false. onClose is called for outside dismissal, back, the close
 * button and after every selection. onSelectCategory is called only from a result tap.
 */
@Composable
fun SettingsSpotlightDialog(
    visible: Boolean,
    onClose: () -> Unit,
    onSelectCategory: (SettingsCategory) -> Unit
) {
    // Returning before the remember below means the query slot leaves composition whenever the
    // dialog is hidden, so reopening it always starts with an empty search.
    if (!visible) return

    // Raw text as typed, untrimmed. Trimming happens only inside the filter, and the empty-result
    // message shows this raw value.
    var query by remember { mutableStateOf("") }

    // Keyed on query, so the filter reruns only when the text changes, not on every recomposition.
    // A query of only spaces counts as blank and returns the whole list rather than filtering on
    // whitespace.
    val filteredItems = remember(query) {
        if (query.isBlank()) {
            ALL_SPOTLIGHT_SETTINGS
        } else {
            // Matching is a case-insensitive substring test on the trimmed query. For example, "
            // TV " becomes "tv", which hits the Android TV entry through its title and also
            // through the "androidtv" keyword; that entry is still listed once because filter
            // keeps or drops whole items.
            val lowerQuery = query.trim().lowercase()
            // Any one of the three fields matching is enough, checked in this order with
            // short-circuiting. Filter keeps the original list order, so results never reorder by
            // relevance.
            ALL_SPOTLIGHT_SETTINGS.filter { item ->
                item.title.lowercase().contains(lowerQuery) ||
                item.description.lowercase().contains(lowerQuery) ||
                item.keywords.any { it.lowercase().contains(lowerQuery) }
            }
        }
    }

    // With the platform default width turned off, the card's width fraction below is measured
    // against the window instead of being held to the usual dialog width.
    Dialog(
        onDismissRequest = onClose,
        properties = DialogProperties(usePlatformDefaultWidth = false)
    ) {
        // Routes back presses inside the dialog to the same onClose used for outside dismissal.
        BackHandler { onClose() }

        // Card takes 95% of the width and 75% of the height, so the list area below has a bounded
        // height to scroll within.
        AuraGlassCard(
            modifier = Modifier
                .fillMaxWidth(0.95f)
                .fillMaxHeight(0.75f),
            showBorder = true
        ) {
            // The search row sits above a result area weighted to take all remaining height.
            Column(
                modifier = Modifier
                    .fillMaxSize()
                    .padding(20.dp)
            ) {
                // Search field header
                Row(
                    modifier = Modifier.fillMaxWidth(),
                    verticalAlignment = Alignment.CenterVertically,
                    horizontalArrangement = Arrangement.spacedBy(10.dp)
                ) {
                    // Each keystroke writes query, which changes the remember key above and
                    // refilters on the next composition.
                    OutlinedTextField(
                        value = query,
                        onValueChange = { query = it },
                        modifier = Modifier.weight(1f),
                        placeholder = {
                            Text("Search settings...", color = Color.Gray)
                        },
                        leadingIcon = {
                            Icon(Icons.Rounded.Search, null)
                        },
                        trailingIcon = {
                            if (query.isNotEmpty()) {
                                // Clearing sets query to empty, which restores the full list. The
                                // button appears whenever query is non-empty, so it also shows for
                                // a spaces-only query even though that already lists everything.
                                IconButton(onClick = { query = "" }) {
                                    Icon(Icons.Rounded.Close, null)
                                }
                            }
                        },
                        singleLine = true,
                        shape = RoundedCornerShape(14.dp),
                        colors = OutlinedTextFieldDefaults.colors(
                            focusedTextColor = Color.White,
                            unfocusedTextColor = Color.White,
                            focusedContainerColor = Color.Black.copy(alpha = 0.4f),
                            unfocusedContainerColor = Color.Black.copy(alpha = 0.4f),
                            focusedBorderColor = AuraTheme.colors.auraPurple,
                            unfocusedBorderColor = Color.White.copy(alpha = 0.15f)
                        )
                    )

                    // Closes without selecting anything; onSelectCategory is not called on this
                    // path.
                    AuraIconButton(
                        onClick = onClose,
                        icon = Icons.Rounded.Close,
                        tint = Color.Gray,
                        backgroundColor = Color.White.copy(alpha = 0.05f)
                    )
                }

                // Fixed gap between the search row and the results.
                Spacer(modifier = Modifier.height(14.dp))

                // Matched result items
                Box(
                    modifier = Modifier.weight(1f),
                    contentAlignment = Alignment.TopStart
                ) {
                    // Only reachable with a non-blank query, since a blank one returns the full
                    // list, which is never empty.
                    if (filteredItems.isEmpty()) {
                        Box(
                            modifier = Modifier.fillMaxSize(),
                            contentAlignment = Alignment.Center
                        ) {
                            // Echoes the query untrimmed, including any leading or trailing spaces
                            // the user typed.
                            Text(
                                text = "No settings matching '$query'",
                                color = Color.Gray,
                                fontSize = 13.sp
                            )
                        }
                    } else {
                        // Lazy, so only rows on screen are composed. Rows are spaced 8dp apart and
                        // scroll inside the weighted box.
                        LazyColumn(
                            modifier = Modifier.fillMaxSize(),
                            verticalArrangement = Arrangement.spacedBy(8.dp)
                        ) {
                            // The order inside the click matters: the category is handed over
                            // first, then onClose. If onClose hides the dialog, the next
                            // composition returns early and the query is dropped.
                            items(filteredItems) { item ->
                                Surface(
                                    onClick = {
                                        onSelectCategory(item.category)
                                        onClose()
                                    },
                                    modifier = Modifier.fillMaxWidth(),
                                    shape = RoundedCornerShape(12.dp),
                                    color = Color.Black.copy(alpha = 0.25f),
                                    border = BorderStroke(1.dp, Color.White.copy(alpha = 0.05f))
                                ) {
                                    // Each row is laid out as leading icon, a text column that
                                    // absorbs the spare width, then a small trailing icon.
                                    Row(
                                        modifier = Modifier
                                            .fillMaxWidth()
                                            .padding(12.dp),
                                        verticalAlignment = Alignment.CenterVertically,
                                        horizontalArrangement = Arrangement.spacedBy(12.dp)
                                    ) {
                                        // Per-entry icon, decorative only; the title next to it
                                        // carries the meaning.
                                        Icon(
                                            imageVector = item.icon,
                                            contentDescription = null,
                                            tint = AuraTheme.colors.auraMagenta,
                                            modifier = Modifier.size(22.dp)
                                        )

                                        // Weight 1f pushes the trailing icon to the row's end
                                        // whatever the text length.
                                        Column(modifier = Modifier.weight(1f)) {
                                            // Title and category chip share one line.
                                            Row(
                                                verticalAlignment = Alignment.CenterVertically,
                                                horizontalArrangement = Arrangement.spacedBy(6.dp)
                                            ) {
                                                // Weight with fill false lets a long title shrink
                                                // and end in an ellipsis so the chip stays visible.
                                                // A short title keeps its natural width, so the chip
                                                // sits right after it instead of at the far edge.
                                                Text(
                                                    text = item.title,
                                                    fontWeight = FontWeight.Bold,
                                                    fontSize = 13.sp,
                                                    color = Color.White,
                                                    maxLines = 1,
                                                    overflow = TextOverflow.Ellipsis,
                                                    modifier = Modifier.weight(1f, fill = false)
                                                )
                                                // Chip naming the target section, drawn with a
                                                // translucent cyan fill and border.
                                                Surface(
                                                    color = AuraTheme.colors.auraCyan.copy(alpha = 0.12f),
                                                    shape = RoundedCornerShape(6.dp),
                                                    border = BorderStroke(1.dp, AuraTheme.colors.auraCyan.copy(alpha = 0.3f))
                                                ) {
                                                    // The category's own title, which can differ from
                                                    // the entry title above it.
                                                    Text(
                                                        text = item.category.title,
                                                        modifier = Modifier.padding(horizontal = 6.dp, vertical = 2.dp),
                                                        color = AuraTheme.colors.auraCyan,
                                                        fontSize = 9.sp,
                                                        fontWeight = FontWeight.Bold,
                                                        fontFamily = FontFamily.Monospace
                                                    )
                                                }
                                            }
                                            // Small gap separating the title line from the
                                            // description.
                                            Spacer(modifier = Modifier.height(2.dp))
                                            // Description is capped at two lines with an ellipsis,
                                            // keeping row heights bounded in the list.
                                            Text(
                                                text = item.description,
                                                color = Color.Gray,
                                                fontSize = 10.sp,
                                                maxLines = 2,
                                                overflow = TextOverflow.Ellipsis,
                                                lineHeight = 14.sp
                                            )
                                        }

                                        // Among the Icon calls in this dialog, only this trailing
                                        // marker carries a content description. The whole row is
                                        // the click target, so the icon itself has no handler.
                                        Icon(
                                            imageVector = Icons.Rounded.Settings,
                                            contentDescription = "Navigate",
                                            tint = Color.DarkGray,
                                            modifier = Modifier.size(16.dp)
                                        )
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
    }
}
