/*
 * Keeps three stateless composable lambdas as object-level values, so each caller gets the same
 * instance for a text field's trailing icon, leading icon and placeholder slots.
 */
package com.normemex.app.ui.settings

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.rounded.Clear
import androidx.compose.material.icons.rounded.Search
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.sp

import com.normemex.app.ui.theme.AuraTheme

/**
 * Only the leading icon reads theme state; both icons pass a null content description, so
 * accessibility services treat them as decorative.
 */
internal object ComposableSingletonsSettingsSpotlightDialog {
    // Clear button icon of the search field
    internal val clearSearchIcon: @Composable () -> Unit = {
        Icon(Icons.Rounded.Clear, null, tint = Color.Gray)
    }

    // Leading search icon of the search field
    internal val searchLeadingIcon: @Composable () -> Unit = {
        Icon(Icons.Rounded.Search, null, tint = AuraTheme.colors.auraPurple)
    }

    // Placeholder of the search field
    internal val searchPlaceholder: @Composable () -> Unit = {
        Text("Search settings, features or flags...", color = Color.Gray, fontSize = 14.sp)
    }
}
