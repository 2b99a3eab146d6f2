/*
 * Supplies the inner icon and label content for three buttons as private RowScope extensions, so
 * each can only be called inside a row content slot that lays the pieces out side by side.
 */
package com.normemex.app.ui.settings

import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.rounded.Download
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

/**
 * Icon and text set no color, so both take the surrounding content color. The null content
 * description leaves the label as the only text read out for accessibility.
 */
@Composable
private fun RowScope.DeployReleaseButtonContent() {
    Icon(imageVector = Icons.Rounded.Download, contentDescription = null, modifier = Modifier.size(18.dp))
    Spacer(Modifier.width(8.dp))
    Text("DEPLOY RELEASE", fontSize = 10.sp, fontWeight = FontWeight.Black)
}

/**
 * Icon tint and text are fixed to black whatever the container's content color, so they stay
 * readable only on a light background.
 */
@Composable
private fun RowScope.UpdateNowButtonContent() {
    Icon(Icons.Rounded.Download, null, modifier = Modifier.size(16.dp), tint = Color.Black)
    Spacer(Modifier.width(6.dp))
    Text("UPDATE NOW", color = Color.Black, fontSize = 11.sp, fontWeight = FontWeight.Black)
}

/**
 * Text only, with no icon, in gray at the same size as the update label.
 */
@Composable
private fun RowScope.DismissButtonContent() {
    Text("DISMISS", color = Color.Gray, fontSize = 11.sp)
}
