/*
 * Holds fixed pieces of the cast modal's UI as composable lambdas that read no outside state. Each
 * lambda is stored once in an object val, so every use passes the same instance and nothing is
 * rebuilt when the caller recomposes. Each one is a slot body (an icon, a caption line or a
 * button's row content) handed to a parent composable that places it.
 */
package com.normemex.app.ui.components

import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.rounded.Close
import androidx.compose.material.icons.rounded.Stop
import androidx.compose.material.icons.rounded.Wifi
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

internal object ComposableSingletonsAuraCastModalKt {
    /**
     * Close glyph for a dismiss control. The 0.6 alpha keeps it dimmer than full white, and the
     * content description gives screen readers a label.
     */
    internal val closeIcon: @Composable () -> Unit = {
        Icon(imageVector = Icons.Rounded.Close,
                    contentDescription = "Close",
                    modifier = Modifier.size(18.dp),
                    tint = Color.White.copy(alpha = 0.6f))
    }

    /**
     * Faint caption at 0.3 alpha. The text is a literal, so it never reflects any live value.
     */
    internal val ipAddressCaption: @Composable () -> Unit = {
        Text(text = "192.168.3.27",
                    color = Color.White.copy(alpha = 0.3f),
                    fontSize = 13.sp)
    }

    /**
     * Decorative icon: the null content description makes accessibility services skip it. The tint
     * is built from a packed ARGB long and then faded to 0.7 alpha.
     */
    internal val wifiIcon: @Composable () -> Unit = {
        Icon(imageVector = Icons.Rounded.Wifi,
                    contentDescription = null,
                    modifier = Modifier.size(16.dp),
                    tint = Color(0xFF00E5FF).copy(alpha = 0.7f))
    }

    /**
     * Button row content: an icon, a 6 dp gap, then a bold label. Its receiver is RowScope, so it
     * can only be passed where a row-content slot is expected, such as a button body.
     */
    internal val stopTvButtonContent: @Composable RowScope.() -> Unit = {
        Icon(imageVector = Icons.Rounded.Stop,
                    contentDescription = null,
                    modifier = Modifier.size(14.dp),
                    tint = Color(0xFFEF4444))
        Spacer(modifier = Modifier.width(6.dp))
        Text(text = "Stop TV",
                    fontSize = 11.sp,
                    fontWeight = FontWeight.Bold)
    }
}
