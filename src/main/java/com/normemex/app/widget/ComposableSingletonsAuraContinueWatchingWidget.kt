/*
 * Holds fixed Glance composable lambdas for a continue-watching widget: header content for a row
 * and a message for when nothing is in progress. Each lambda is built once as an object property,
 * so callers reuse the same instance instead of creating one on each composition. Colours are read
 * from GlanceTheme when the lambda runs.
 */
package com.normemex.app.widget

import androidx.compose.runtime.Composable
import androidx.compose.ui.unit.sp
import androidx.glance.GlanceModifier
import androidx.glance.GlanceTheme
import androidx.glance.layout.RowScope
import androidx.glance.layout.Spacer
import androidx.glance.text.FontWeight
import androidx.glance.text.Text
import androidx.glance.text.TextStyle

@Suppress("TestFunctionName")
internal object ComposableSingletonsAuraContinueWatchingWidget {
  /**
   * Its receiver is RowScope, so it can only be passed as a Row's content, and that scope is what
   * provides defaultWeight below.
   */
  internal val auraNextUpHeader:
      @Composable
      RowScope.() -> Unit =
      @Composable
      {
        Text(text =
            "AURA NEXT UP"
          , style = TextStyle(color = GlanceTheme.colors.primary,
              fontSize = 13.sp,
              fontWeight = FontWeight.Bold)
          )
        // The weighted spacer takes up the row's leftover width, which pushes the second label to
        // the trailing edge.
        Spacer(modifier = GlanceModifier.defaultWeight())
        Text(text =
            "CONTINUE WATCHING"
          , style = TextStyle(color = GlanceTheme.colors.onSurfaceVariant,
              fontSize = 9.sp,
              fontWeight = FontWeight.Medium)
          )
      }


  internal val noActiveStreamsMessage:
      @Composable
      () -> Unit =
      @Composable
      {
        Text(text =
            "No active streams in progress."
          , style = TextStyle(color = GlanceTheme.colors.onSurfaceVariant, fontSize = 12.sp)
          )
      }


}
