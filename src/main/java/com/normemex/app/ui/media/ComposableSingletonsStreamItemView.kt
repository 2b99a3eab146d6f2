/*
 * Keeps the stream item's download icon as one composable lambda in an object property, so a
 * single instance is built once and reused.
 */
package com.normemex.app.ui.media

import androidx.compose.foundation.layout.size
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.CloudDownload
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

import com.normemex.app.ui.theme.AuraTheme

// Shared composable lambdas used by the stream item view.
object ComposableSingletonsStreamItemView {
   /**
    * AuraTheme.colors is read inside the lambda, so the tint is looked up each time the icon is
    * composed rather than once when the object initializes.
    */
   internal val downloadStreamIcon: @Composable () -> Unit = {
      Icon(
         imageVector = Icons.Default.CloudDownload,
         contentDescription = "Download stream",
         modifier = Modifier.size(16.dp),
         tint = AuraTheme.colors.auraCyanGlow
      )
   }
}
