/*
 * Keeps the Trakt calendar screen's title and back arrow as composable lambdas in object
 * properties, built once and reused wherever a slot takes composable content.
 */
package com.normemex.app.ui.media

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight

// Shared composable lambdas used by the Trakt calendar screen.
object ComposableSingletonsTraktCalendarScreenKt {
   internal val upcomingEpisodesTitle: @Composable () -> Unit = {
      Text("Upcoming Episodes", color = Color.White, fontWeight = FontWeight.Black)
   }

   /**
    * AutoMirrored flips the arrow in right-to-left layouts, so it keeps pointing backward.
    */
   internal val backIcon: @Composable () -> Unit = {
      Icon(Icons.AutoMirrored.Filled.ArrowBack, contentDescription = "Back", tint = Color.White)
   }
}
