/*
 * Defines shared composable lambdas for the search screen: a clear icon, a search icon, a
 * placeholder prompt, a button label and a small badge. Each is a top-level value, so one lambda
 * instance is created and passed into composable slots.
 */
package com.normemex.app.ui.search

import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.padding
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.rounded.Close
import androidx.compose.material.icons.rounded.Search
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
 * The content description lets accessibility services announce this icon as the clear action.
 */
internal val clearSearchIcon: @Composable () -> Unit = {
    Icon(Icons.Rounded.Close, "Clear search query", tint = Color.White.copy(alpha = 0.6F))
}

/**
 * The RowScope receiver lets this lambda fill a Row-based content slot, such as a button's label.
 */
internal val purgeButtonLabel: @Composable RowScope.() -> Unit = {
    Text("PURGE", fontSize = 10.sp, fontWeight = FontWeight.Black)
}

internal val searchPlaceholder: @Composable () -> Unit = {
    Text("IDENTIFY TARGET...", color = Color.White.copy(alpha = 0.4F))
}

/**
 * A null content description marks the icon as decorative for accessibility services.
 */
internal val searchLeadingIcon: @Composable () -> Unit = {
    Icon(Icons.Rounded.Search, null, tint = AuraTheme.colors.auraPurpleLight)
}

internal val lunarrBadge: @Composable () -> Unit = {
    Text(
        "\uD83C\uDF19 LUNARR",
        Modifier.padding(horizontal = 6.dp, vertical = 3.dp),
        color = AuraTheme.colors.auraCyanGlow,
        fontSize = 8.sp,
        fontWeight = FontWeight.Black,
        letterSpacing = 0.4.sp
    )
}
