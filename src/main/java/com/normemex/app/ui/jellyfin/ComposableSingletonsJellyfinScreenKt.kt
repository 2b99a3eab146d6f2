/*
 * Holds fixed composable lambdas for the Jellyfin screen's icons, button labels, search-field
 * slots and a list header. Each lambda is built once and stored in the object, so every caller
 * gets the same instance on every recomposition. None reads parameters or state; each draws
 * constant content with hard-coded colors and sizes.
 */
package com.normemex.app.ui.jellyfin

import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material.icons.filled.Close
import androidx.compose.material.icons.filled.Refresh
import androidx.compose.material.icons.filled.Search
import androidx.compose.material.icons.filled.Settings
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

// Shared, stateless composable content used by the Jellyfin screen.
internal object ComposableSingletonsJellyfinScreenKt {
  @JvmField
  internal val backIcon: @Composable () -> Unit = {
    Icon(
      imageVector = Icons.AutoMirrored.Filled.ArrowBack,
      contentDescription = "Back",
      tint = Color.White,
    )
  }
  @JvmField
  internal val refreshIcon: @Composable () -> Unit = {
    Icon(
      imageVector = Icons.Default.Refresh,
      contentDescription = "Refresh",
      tint = Color.White,
    )
  }
  /**
   * Uses the same ARGB purple as searchLeadingIcon, unlike the white back and refresh icons.
   */
  @JvmField
  internal val settingsIcon: @Composable () -> Unit = {
    Icon(
      imageVector = Icons.Default.Settings,
      contentDescription = "Jellyfin Settings",
      tint = Color(0xFFA855F7),
    )
  }
  /**
   * The RowScope receiver lets this fill only a Row-scoped slot, such as a button's content. The
   * icon's null description leaves the "RETRY" text as the spoken label. The layout is a 16dp
   * icon, then a 6dp gap, then the text.
   */
  @JvmField
  internal val retryButtonContent: @Composable RowScope.() -> Unit = {
    Icon(
      imageVector = Icons.Default.Refresh,
      contentDescription = null,
      modifier = Modifier.size(16.dp),
      tint = Color.White,
    )
    Spacer(modifier = Modifier.width(6.dp))
    Text(text = "RETRY", color = Color.White)
  }
  /**
   * Uses the same 16dp-icon, 6dp-gap layout as retryButtonContent; only the icon and label differ.
   */
  @JvmField
  internal val openSettingsButtonContent: @Composable RowScope.() -> Unit = {
    Icon(
      imageVector = Icons.Default.Settings,
      contentDescription = null,
      modifier = Modifier.size(16.dp),
      tint = Color.White,
    )
    Spacer(modifier = Modifier.width(6.dp))
    Text(text = "OPEN SETTINGS", color = Color.White)
  }
  /**
   * Gray at 13sp.
   */
  @JvmField
  internal val searchPlaceholder: @Composable () -> Unit = {
    Text(text = "Search Jellyfin library...", color = Color.Gray, fontSize = 13.sp)
  }
  /**
   * A null description makes screen readers skip this icon.
   */
  @JvmField
  internal val searchLeadingIcon: @Composable () -> Unit = {
    Icon(
      imageVector = Icons.Default.Search,
      contentDescription = null,
      tint = Color(0xFFA855F7),
    )
  }
  /**
   * Has no description, so the icon carries no spoken label of its own.
   */
  @JvmField
  internal val clearSearchIcon: @Composable () -> Unit = {
    Icon(imageVector = Icons.Default.Close, contentDescription = null, tint = Color.Gray)
  }
  /**
   * The LazyItemScope receiver fits this into an item slot of a lazy list. The text is indented
   * 16dp on each side.
   */
  @JvmField
  internal val libraryCatalogHeader: @Composable LazyItemScope.() -> Unit = {
    Text(
      text = "LIBRARY CATALOG",
      modifier = Modifier.padding(horizontal = 16.dp),
      color = Color.White,
      fontSize = 11.sp,
      fontWeight = FontWeight.Black,
      letterSpacing = 1.sp,
    )
  }
}
