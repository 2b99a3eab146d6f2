/*
 * Holds ready-made icon lambdas that the now-playing sheet passes to its buttons, so each button
 * shows a fixed vector, spoken label and tint without building its own Icon call.
 */
package com.normemex.app.ui.music

import androidx.compose.foundation.layout.size
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.QueueMusic
import androidx.compose.material.icons.filled.AutoAwesome
import androidx.compose.material.icons.filled.KeyboardArrowDown
import androidx.compose.material.icons.filled.MoreVert
import androidx.compose.material.icons.filled.Radio
import androidx.compose.material.icons.filled.SkipNext
import androidx.compose.material.icons.filled.SkipPrevious
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp

import com.normemex.app.ui.theme.AuraTheme

// Icon slots shared by the now-playing sheet's buttons.
internal object NowPlayingSheetComposables {
    /**
     * Arguments follow Icon's positional order: vector, then the content description read by
     * screen readers, then modifier, then tint. This one is enlarged to 32 dp.
     */
    internal val closeIcon: @Composable () -> Unit = { Icon(Icons.Default.KeyboardArrowDown, "Close", Modifier.size(32.dp), Color.White) }
    /**
     * With no size modifier, Icon uses its default size, as the options icon does.
     */
    internal val queueIcon: @Composable () -> Unit = { Icon(Icons.AutoMirrored.Filled.QueueMusic, "Queue", tint = Color.White) }
    internal val optionsIcon: @Composable () -> Unit = { Icon(Icons.Default.MoreVert, "Options", tint = Color.White) }
    internal val startRadioIcon: @Composable () -> Unit = { Icon(Icons.Default.Radio, "Start Track Radio", Modifier.size(22.dp), Color(0xFF00F2FE)) }
    /**
     * The tint is read from AuraTheme each time the lambda runs in a composition, not when the
     * object is created.
     */
    internal val instantMixIcon: @Composable () -> Unit = { Icon(Icons.Default.AutoAwesome, "Instant Mix", Modifier.size(24.dp), AuraTheme.colors.auraNebulaPink) }
    /**
     * Previous and next both use 34 dp, so the two skip controls match.
     */
    internal val previousIcon: @Composable () -> Unit = { Icon(Icons.Default.SkipPrevious, "Previous", Modifier.size(34.dp), Color.White) }
    internal val nextIcon: @Composable () -> Unit = { Icon(Icons.Default.SkipNext, "Next", Modifier.size(34.dp), Color.White) }
}
