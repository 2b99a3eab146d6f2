/*
 * Holds fixed Jetpack Compose content for a software-update flow: two text badges, a banner saying
 * an update is ready to install, and the inner content of several action buttons. Each value is a
 * parameterless composable lambda stored once in an object, so callers reuse the same instance,
 * and it renders identical output every time because it reads no state. Values typed with a
 * RowScope receiver can only be invoked inside a Row scope, such as a button's content slot, and
 * the enclosing Row lays out their children. The banner builds its own Row, so any composable slot
 * can host it.
 */
package com.normemex.app

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.rounded.CheckCircle
import androidx.compose.material.icons.rounded.Close
import androidx.compose.material.icons.rounded.Download
import androidx.compose.material.icons.rounded.SystemUpdate
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

internal object ComposableSingletonsAppKt {
  /**
   * Color(Long) takes packed ARGB, so alpha 0xFF makes 0xFF00E5FF fully opaque.
   */
  internal val newSystemUpdateBadge: @Composable () -> Unit = @Composable {
    Text(
      text = "✨ NEW SYSTEM UPDATE",
      modifier = Modifier.padding(horizontal = 8.dp, vertical = 3.dp),
      color = Color(0xFF00E5FF),
      fontSize = 10.sp,
      fontWeight = FontWeight.Black,
    )
  }

  /**
   * 0xFFFFB703 is also fully opaque; 9.sp keeps this badge smaller than the 10.sp
   * update badge.
   */
  internal val beastBuildBadge: @Composable () -> Unit = @Composable {
    Text(
      text = "🔥 BEAST BUILD",
      modifier = Modifier.padding(horizontal = 6.dp, vertical = 2.dp),
      color = Color(0xFFFFB703),
      fontSize = 9.sp,
      fontWeight = FontWeight.Black,
    )
  }

  /**
   * The enclosing Row places the icon, spacer and text left to right. Icon and text share one tint
   * so they read as one label. The icon's contentDescription is null, so accessibility services
   * read only the text.
   */
  internal val cancelDownloadButtonContent: @Composable RowScope.() -> Unit = @Composable {
    Icon(
      imageVector = Icons.Rounded.Close,
      contentDescription = null,
      modifier = Modifier.size(16.dp),
      tint = Color(0xFFEF4444),
    )
    // The enclosing Row supplies no spacing here, so this Spacer alone makes the 6.dp gap between
    // icon and text.
    Spacer(modifier = Modifier.width(6.dp))
    Text(
      text = "CANCEL DOWNLOAD",
      color = Color(0xFFEF4444),
      fontSize = 11.sp,
      fontWeight = FontWeight.Black,
    )
  }

  /**
   * This builds its own Row, unlike the RowScope values, so it needs no enclosing Row to lay out
   * the icon beside the text.
   */
  internal val updateReadyForInstallationBanner: @Composable () -> Unit = @Composable {
    Row(
      modifier = Modifier.padding(12.dp),
      verticalAlignment = Alignment.CenterVertically,
      horizontalArrangement = Arrangement.spacedBy(10.dp),
    ) {
      Icon(
        imageVector = Icons.Rounded.CheckCircle,
        contentDescription = null,
        modifier = Modifier.size(24.dp),
        tint = Color(0xFF00E676),
      )
      // The Column stacks the title above the subtitle. Modifier, Top and Start are the Column
      // defaults, written out explicitly.
      Column(
        modifier = Modifier,
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
      ) {
        Text(
          text = "UPDATE READY FOR INSTALLATION",
          color = Color(0xFF00E676),
          fontSize = 11.sp,
          fontWeight = FontWeight.Black,
        )
        // White at alpha 0.8 with no fontWeight makes this line dimmer and lighter than the
        // Black-weight title above it.
        Text(
          text = "Package downloaded and verified for this device",
          color = Color.White.copy(alpha = 0.8f),
          fontSize = 11.sp,
        )
      }
    }
  }

  /**
   * This is text only, so unlike the icon buttons it has no Spacer.
   */
  internal val dismissOrCancelButtonContent: @Composable RowScope.() -> Unit = @Composable {
    Text(
      text = "DISMISS / CANCEL",
      color = Color.LightGray,
      fontSize = 11.sp,
      fontWeight = FontWeight.Bold,
    )
  }

  /**
   * Like the cancel and update-now contents, this uses a 16.dp icon, a 6.dp spacer and 11.sp text.
   */
  internal val installNowButtonContent: @Composable RowScope.() -> Unit = @Composable {
    Icon(
      imageVector = Icons.Rounded.SystemUpdate,
      contentDescription = null,
      modifier = Modifier.size(16.dp),
      tint = Color.Black,
    )
    Spacer(modifier = Modifier.width(6.dp))
    Text(
      text = "INSTALL NOW",
      color = Color.Black,
      fontSize = 11.sp,
      fontWeight = FontWeight.Black,
    )
  }

  /**
   * At 10.sp and Gray, this is smaller and dimmer than the 11.sp LightGray text of the other
   * text-only buttons.
   */
  internal val skipBuildButtonContent: @Composable RowScope.() -> Unit = @Composable {
    Text(
      text = "SKIP BUILD",
      color = Color.Gray,
      fontSize = 10.sp,
      fontWeight = FontWeight.Bold,
    )
  }

  internal val remindLaterButtonContent: @Composable RowScope.() -> Unit = @Composable {
    Text(
      text = "REMIND LATER",
      color = Color.LightGray,
      fontSize = 11.sp,
      fontWeight = FontWeight.Bold,
    )
  }

  internal val updateNowButtonContent: @Composable RowScope.() -> Unit = @Composable {
    Icon(
      imageVector = Icons.Rounded.Download,
      contentDescription = null,
      modifier = Modifier.size(16.dp),
      tint = Color.Black,
    )
    Spacer(modifier = Modifier.width(6.dp))
    Text(
      text = "UPDATE NOW",
      color = Color.Black,
      fontSize = 11.sp,
      fontWeight = FontWeight.Black,
    )
  }
}
