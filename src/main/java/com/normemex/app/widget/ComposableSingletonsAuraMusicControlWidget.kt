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
  internal val lambda1229036141:
      @Composable
      () -> Unit =
      @Composable
      {
        // Screen readers announce the content description for this image, so keep it in step with
        // the drawable.
        Image(provider = ImageProvider(R.drawable.ic_widget_auseklis), contentDescription =
            "TheAura Music Logo"
          , modifier = GlanceModifier.size(22.dp)
          )
      }


  internal val lambda1396633755:
      @Composable
      () -> Unit =
      @Composable
      {
        // The previous and next icons both use 16.dp; change them together to keep the controls
        // the same size.
        Image(provider = ImageProvider(R.drawable.ic_widget_previous), contentDescription =
            "Previous"
          , modifier = GlanceModifier.size(16.dp)
          )
      }


  internal val lambda724800861:
      @Composable
      () -> Unit =
      @Composable
      {
        Image(provider = ImageProvider(R.drawable.ic_widget_next), contentDescription = "Next"
          , modifier = GlanceModifier.size(16.dp)
          )
      }


}
