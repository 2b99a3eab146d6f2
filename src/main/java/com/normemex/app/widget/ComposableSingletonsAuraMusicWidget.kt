/*
 * Keeps two fixed Glance lambdas for a music widget: a bold header label and a small play icon.
 * The header is a RowScope extension, so it is only usable as a Row's content. The icon is a plain
 * lambda.
 */
package com.normemex.app.widget

import androidx.compose.runtime.Composable
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.glance.GlanceModifier
import androidx.glance.GlanceTheme
import androidx.glance.Image
import androidx.glance.ImageProvider
import androidx.glance.layout.RowScope
import androidx.glance.layout.size
import androidx.glance.text.FontWeight
import androidx.glance.text.Text
import androidx.glance.text.TextStyle
import com.normemex.app.R

@Suppress("TestFunctionName")
internal object ComposableSingletonsAuraMusicWidget {
  internal val recentHiFiTracksAndAlbumsHeader:
      @Composable
      RowScope.() -> Unit =
      @Composable
      {
        // The colour comes from GlanceTheme during composition, so the label follows the widget's
        // current theme.
        Text(text =
            "RECENT HI-FI TRACKS & ALBUMS"
          , style = TextStyle(color = GlanceTheme.colors.primary,
              fontSize = 10.sp,
              fontWeight = FontWeight.Bold)
          )
      }


  /**
   * At 12dp, this icon is smaller than the 16dp control icons.
   */
  internal val playIcon:
      @Composable
      () -> Unit =
      @Composable
      {
        Image(provider = ImageProvider(R.drawable.ic_widget_play), contentDescription = "Play"
          , modifier = GlanceModifier.size(12.dp)
          )
      }


}
