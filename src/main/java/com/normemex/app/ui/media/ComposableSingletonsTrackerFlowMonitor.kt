/*
 * Keeps two fixed button bodies for the tracker flow monitor as composable lambdas in object
 * properties, built once and reused. Both take a RowScope receiver, so they can be passed as the
 * content of Material3 buttons, which lay out their children in a row.
 */
package com.normemex.app.ui.media

import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.rounded.Refresh
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

// Shared composable lambdas used by the tracker flow monitor.
object ComposableSingletonsTrackerFlowMonitorKt {
   /**
    * The icon has a null content description, so screen readers skip it and announce the Force
    * Sync text instead, while the 6 dp spacer keeps the two apart.
    */
   internal val forceSyncButtonContent: @Composable RowScope.() -> Unit = {
      Icon(Icons.Rounded.Refresh, contentDescription = null, modifier = Modifier.size(16.dp))
      Spacer(Modifier.width(6.dp))
      Text("Force Sync", fontSize = 12.sp, fontWeight = FontWeight.Bold)
   }

   internal val closeButtonContent: @Composable RowScope.() -> Unit = {
      Text("Close", color = Color.White.copy(alpha = 0.7f), fontSize = 12.sp)
   }
}
