/*
 * Provides the debug HUD's fixed sheet parts: a faint drag handle, a close icon, an empty slot
 * body and a heading for a lazy list. Each lambda lives once in the object, so passing it never
 * creates a new instance.
 */
package com.normemex.app.ui.components

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Close
import androidx.compose.material3.BottomSheetDefaults
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import com.normemex.app.ui.theme.AuraTheme

internal object ComposableSingletonsDebugHUDKt {
    /**
     * The opt-in is needed because BottomSheetDefaults.DragHandle is an experimental Material 3
     * API. The 0.3 alpha keeps the handle subtle.
     */
    @OptIn(ExperimentalMaterial3Api::class)
    internal val dragHandle: @Composable () -> Unit = {
        BottomSheetDefaults.DragHandle(color = Color.White.copy(alpha = 0.3f))
    }

    internal val closeIcon: @Composable () -> Unit = {
        Icon(imageVector = Icons.Default.Close,
                    contentDescription = "Close",
                    tint = Color.White)
    }

    /**
     * Empty body: passing it fills a required slot while drawing nothing.
     */
    internal val emptyContent: @Composable () -> Unit = {
    }

    /**
     * The LazyItemScope receiver means this serves as an item body inside a lazy list, here a bold
     * heading row.
     */
    internal val apiFailureSummaryHeader: @Composable LazyItemScope.() -> Unit = {
        Text(text = "API Failure Summary",
                    style = AuraTheme.typography.titleMedium,
                    color = Color.White,
                    fontWeight = FontWeight.Bold)
    }
}
