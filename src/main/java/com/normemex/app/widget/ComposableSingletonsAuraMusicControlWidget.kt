/*
 * Supplies three reusable Glance image lambdas for a music control widget: a logo at 22dp, and
 * previous and next icons at 16dp. Each loads a drawable from the app's resources and sets a
 * content description for accessibility. None takes a receiver, so each can fill any composable
 * slot.
 */
package com.normemex.app.widget

import androidx.compose.runtime.Composable
import androidx.compose.ui.unit.dp
import androidx.glance.GlanceModifier
import androidx.glance.Image
import androidx.glance.ImageProvider
import androidx.glance.layout.size
import com.normemex.app.R

@Suppress("TestFunctionName")
internal object ComposableSingletonsAuraMusicControlWidget {
  internal val auraMusicLogoIcon:
      @Composable
      () -> Unit =
      @Composable
      {
        Image(provider = ImageProvider(R.drawable.ic_widget_auseklis), contentDescription =
            "TheAura Music Logo"
          , modifier = GlanceModifier.size(22.dp)
          )
      }


  /**
   * Previous and next use the same size so the paired controls match.
   */
  internal val previousIcon:
      @Composable
      () -> Unit =
      @Composable
      {
        Image(provider = ImageProvider(R.drawable.ic_widget_previous), contentDescription =
            "Previous"
          , modifier = GlanceModifier.size(16.dp)
          )
      }


  internal val nextIcon:
      @Composable
      () -> Unit =
      @Composable
      {
        Image(provider = ImageProvider(R.drawable.ic_widget_next), contentDescription = "Next"
          , modifier = GlanceModifier.size(16.dp)
          )
      }


}
