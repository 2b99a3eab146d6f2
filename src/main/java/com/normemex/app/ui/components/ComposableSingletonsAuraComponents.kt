/*
 * Keeps the retry button's row content as one stored lambda: a bold label with 1 sp letter
 * spacing. It depends on no state, so the same instance is reused on every recomposition.
 */
package com.normemex.app.ui.components

import androidx.compose.foundation.layout.RowScope
import androidx.compose.runtime.Composable
import androidx.compose.material3.Text
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.sp

internal object ComposableSingletonsAuraComponentsKt {
    internal val retryConnectionButtonContent: @Composable RowScope.() -> Unit = {
        Text(text = "RETRY CONNECTION",
                    fontWeight = FontWeight.Bold,
                    letterSpacing = 1.sp)
    }
}
