/*
 * Stores two fixed parts for the media actions sheet: a decorative close glyph and the sheet's
 * drag handle. Neither depends on any state, so keeping each in one object val lets every caller
 * share the same lambda.
 */
package com.normemex.app.ui.components

import androidx.compose.foundation.layout.size
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.rounded.Close
import androidx.compose.material3.BottomSheetDefaults
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp

internal object ComposableSingletonsMediaActionsSheetKt {
    /**
     * The null content description means accessibility services read no label from the icon
     * itself. The 0.7 alpha dims it below full white.
     */
    internal val closeIcon: @Composable () -> Unit = {
        Icon(imageVector = Icons.Rounded.Close,
                    contentDescription = null,
                    modifier = Modifier.size(18.dp),
                    tint = Color.White.copy(alpha = 0.7f))
    }

    /**
     * The opt-in is required because DragHandle is an experimental Material 3 API. The 0.2 alpha
     * makes this handle fainter than the debug HUD's 0.3.
     */
    @OptIn(ExperimentalMaterial3Api::class)
    internal val dragHandle: @Composable () -> Unit = {
        BottomSheetDefaults.DragHandle(color = Color.White.copy(alpha = 0.2f))
    }
}
