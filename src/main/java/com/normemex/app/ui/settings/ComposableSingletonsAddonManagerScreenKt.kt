/*
 * Holds fixed composable lambdas for the addon manager screen's top bar, filter field, addon item
 * actions and bundle import dialog. Because they live as vals in an object, each lambda is created
 * once and shared by every caller. Theme colors are read from AuraTheme.colors only when a lambda
 * is invoked during composition, not when the object is created.
 */
package com.normemex.app.ui.settings

import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.size
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material.icons.filled.Add
import androidx.compose.material.icons.filled.Delete
import androidx.compose.material.icons.filled.Search
import androidx.compose.material.icons.filled.Settings
import androidx.compose.material.icons.filled.Sync
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import com.normemex.app.ui.theme.AuraTheme

/**
 * Static composable lambdas used by the addon manager screen.
 */
internal object ComposableSingletonsAddonManagerScreenKt {
    // TopBar Lambdas
    val addonsManagementTitle: @Composable () -> Unit = { Text("Addons Management", color = AuraTheme.colors.textPrimary, fontWeight = FontWeight.Black) }
    /**
     * The string argument is the content description that accessibility services announce for the
     * icon.
     */
    val backIcon: @Composable () -> Unit = { Icon(Icons.AutoMirrored.Filled.ArrowBack, "Back", tint = AuraTheme.colors.textPrimary) }
    /**
     * This single add action covers importing either an addon or a bundle.
     */
    val importAddonIcon: @Composable () -> Unit = { Icon(Icons.Default.Add, "Import Addon or Bundle", tint = AuraTheme.colors.auraCyanGlow) }
    val syncAioIcon: @Composable () -> Unit = { Icon(Icons.Default.Sync, "Sync AIO", tint = AuraTheme.colors.primary) }

    // Filter Lambdas
    val filterPlaceholder: @Composable () -> Unit = { Text("Filter installed extensions...", color = Color.Gray, fontSize = 12.sp) }
    /**
     * A null content description marks the icon as decorative, so accessibility services skip it.
     */
    val searchIcon: @Composable () -> Unit = { Icon(Icons.Default.Search, null, tint = Color.Gray) }

    // Addon item action icons
    val configureIcon: @Composable () -> Unit = { Icon(Icons.Default.Settings, "Configure", modifier = Modifier.size(16.dp), tint = Color.Gray) }
    /**
     * Both item action icons are shrunk to 16 dp, and only uninstall uses the red status tint.
     */
    val uninstallIcon: @Composable () -> Unit = { Icon(Icons.Default.Delete, "Uninstall", modifier = Modifier.size(16.dp), tint = AuraTheme.colors.statusRed) }

    // Bundle Dialog Lambdas
    val urlPlaceholder: @Composable () -> Unit = { Text("https://... or aura://bundle/...", color = Color.Gray, fontSize = 11.sp) }
    /**
     * The RowScope receiver matches button content slots, so these lambdas fit only where row
     * content is expected.
     */
    val cancelText: @Composable RowScope.() -> Unit = {
        Text("CANCEL", fontWeight = FontWeight.Black)
    }
    val importText: @Composable RowScope.() -> Unit = {
        Text("IMPORT", fontWeight = FontWeight.Black)
    }
}
