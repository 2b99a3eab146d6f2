/*
 * Gives the Jarvis overlay dialog its fixed pieces: a busy-indicator row for a lazy list, a hint
 * text and a close icon. The busy row takes LazyItemScope as its receiver, so it is placed as an
 * item of a lazy list. Colours come from AuraTheme at composition time, so they follow the
 * enclosing theme.
 */
package com.normemex.app.ui.components

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Close
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.normemex.app.ui.theme.AuraTheme

internal object ComposableSingletonsJarvisOverlayDialogKt {
    /**
     * The spinner and label share the theme's glow colour and sit 8 dp apart. Vertical centring
     * lines up the 16 dp spinner with the 12 sp text.
     */
    internal val processingIndicatorItem: @Composable LazyItemScope.() -> Unit = {
        Row(modifier = Modifier.padding(vertical = 6.dp),
            horizontalArrangement = Arrangement.spacedBy(8.dp),
            verticalAlignment = Alignment.CenterVertically) {
                // No progress value is passed, so the indicator is indeterminate. The 2 dp stroke
                // suits its small 16 dp size.
                CircularProgressIndicator(modifier = Modifier.size(16.dp),
                                          color = AuraTheme.colors.auraCyanGlow,
                                          strokeWidth = 2.dp)
                // The label and spinner use the same colour, so they read as a single status line.
                Text(text = "Jarvis is processing neural pathways...",
                            color = AuraTheme.colors.auraCyanGlow,
                            fontSize = 12.sp,
                            fontWeight = FontWeight.Medium)
            }
    }

    /**
     * Hint text at 0.35 alpha, so it reads as a prompt rather than as entered text.
     */
    internal val askJarvisPlaceholder: @Composable () -> Unit = {
        Text(text = "Ask Jarvis anything (e.g. 'Recommend a thriller')...",
                    color = Color.White.copy(alpha = 0.35f),
                    fontSize = 13.sp)
    }

    /**
     * Close icon labelled for screen readers, drawn at 18 dp and 0.85 alpha.
     */
    internal val closeJarvisIcon: @Composable () -> Unit = {
        Icon(imageVector = Icons.Default.Close,
                    contentDescription = "Close Jarvis",
                    modifier = Modifier.size(18.dp),
                    tint = Color.White.copy(alpha = 0.85f))
    }
}
