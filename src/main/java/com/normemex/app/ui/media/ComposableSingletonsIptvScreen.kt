/*
 * Keeps fixed pieces of IPTV screen content as lambdas in object properties, so each lambda is
 * built once when the object initializes and the same instance can be handed to any slot that
 * takes composable content. None of them takes parameters, and their texts, icons and colors are
 * hard-coded.
 */
package com.normemex.app.ui.media

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material.icons.filled.Search
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight

// Shared composable lambdas used by the IPTV screen.
object ComposableSingletonsIptvScreenKt {
   internal val liveTvTitle: @Composable () -> Unit = {
      Text("Live TV (IPTV)", color = Color.White, fontWeight = FontWeight.Black)
   }

   internal val backIcon: @Composable () -> Unit = {
      Icon(Icons.AutoMirrored.Filled.ArrowBack, contentDescription = "Back", tint = Color.White)
   }

   internal val searchChannelsPlaceholder: @Composable () -> Unit = {
      Text("Search channels...", color = Color.Gray)
   }

   internal val searchIcon: @Composable () -> Unit = {
      Icon(Icons.Default.Search, contentDescription = "Search", tint = Color.Gray)
   }

   /**
    * The RowScope receiver matches the content slot of Material3 buttons, so this lambda can be
    * passed straight in as a button body.
    */
   internal val openSettingsButtonContent: @Composable RowScope.() -> Unit = {
      Text("Open Settings to Enable", color = Color.Black, fontWeight = FontWeight.Bold)
   }

   internal val allLabel: @Composable () -> Unit = {
      Text("All")
   }
}
