/*
 * Holds the row content for the recap card's resume button: a play icon, an 8 dp gap and a heavy
 * uppercase label, all in black. It is stored once as a RowScope lambda and handed to a button
 * body unchanged on each recomposition.
 */
package com.normemex.app.ui.components

import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.rounded.PlayArrow
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

internal object ComposableSingletonsRecapCardKt {
    /**
     * Icon and text are both black, so they need a light background behind them to be readable.
     * The icon carries no content description, which leaves the label as the only spoken text.
     */
    internal val resumeMissionButtonContent: @Composable RowScope.() -> Unit = {
        Icon(imageVector = Icons.Rounded.PlayArrow,
                    contentDescription = null,
                    modifier = Modifier.size(18.dp),
                    tint = Color.Black)
        Spacer(modifier = Modifier.width(8.dp))
        Text(text = "RESUME MISSION",
                    color = Color.Black,
                    fontSize = 11.sp,
                    fontWeight = FontWeight.Black,
                    letterSpacing = 1.sp)
    }
}
