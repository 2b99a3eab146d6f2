/*
 * Holds fixed composable lambdas used as slot content on an integration detail screen: button
 * labels, a dialog-style title, back and disconnect icons, and a heartbeat label. They keep no
 * state and take no parameters, so every call draws the same text, reading only AuraTheme colors
 * when composed. The RowScope lambdas can be passed only where a RowScope content slot is
 * expected, such as a Material3 Button's content.
 */
package com.normemex.app.ui.settings

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.RowScope
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material.icons.filled.Link
import androidx.compose.material.icons.rounded.Delete
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import com.normemex.app.ui.theme.AuraTheme

/**
 * Each lambda is created once and stored in a val, so every caller passes Compose the same
 * instance.
 */
internal object ComposableSingletonsIntegrationDetailScreenKt {
  /**
   * No color is given, so the text takes the content color supplied by the enclosing slot.
   */
  internal val keepCurrentButtonText: @Composable RowScope.() -> Unit = {
    Text(
        text = "KEEP CURRENT",
        fontWeight = FontWeight.Bold
    )
  }

  internal val activeScrobblerExclusivityTitle: @Composable () -> Unit = {
    Text(
        text = "ACTIVE SCROBBLER EXCLUSIVITY",
        color = AuraTheme.colors.textPrimary,
        fontWeight = FontWeight.Black,
        letterSpacing = 1.sp
    )
  }

  /**
   * With a null contentDescription, screen readers get no label from this icon itself.
   */
  internal val backIcon: @Composable () -> Unit = {
    Icon(
        imageVector = Icons.AutoMirrored.Filled.ArrowBack,
        contentDescription = null,
        tint = AuraTheme.colors.textPrimary
    )
  }

  /**
   * Unlike the back icon, it carries a spoken label and uses the red status tint.
   */
  internal val disconnectIcon: @Composable () -> Unit = {
    Icon(
        imageVector = Icons.Rounded.Delete,
        contentDescription = "Disconnect",
        tint = AuraTheme.colors.statusRed
    )
  }

  /**
   * "60 SEC" is fixed text, not read from any setting, so it won't reflect a changed interval.
   */
  internal val heartbeatIntervalLabel: @Composable () -> Unit = {
    Column(
        modifier = Modifier.padding(10.dp),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
      Text(
          text = "HEARTBEAT",
          color = AuraTheme.colors.textSecondary,
          fontSize = 9.sp,
          fontWeight = FontWeight.Bold
      )
      Text(
          text = "60 SEC",
          color = AuraTheme.colors.textPrimary,
          fontSize = 12.sp,
          fontWeight = FontWeight.Black
      )
    }
  }

  internal val cancelPairingButtonText: @Composable RowScope.() -> Unit = {
    Text(
        text = "CANCEL PAIRING",
        fontSize = 11.sp
    )
  }

  /**
   * Inside the row, the 18dp icon, the 8dp spacer and the text are placed in that order.
   */
  internal val forceSyncNowButtonContent: @Composable RowScope.() -> Unit = {
    Icon(
        imageVector = Icons.Default.Link,
        contentDescription = null,
        modifier = Modifier.size(18.dp)
    )
    Spacer(Modifier.width(8.dp))
    Text(
        text = "FORCE SYNC NOW",
        fontSize = 12.sp,
        fontWeight = FontWeight.Black,
        letterSpacing = 1.sp
    )
  }
}
