/*
 * Declares an IDE preview that composes TheAuraTheme with an empty content block.
 */
package com.normemex.app.ui.video

import androidx.compose.runtime.Composable
import androidx.compose.ui.tooling.preview.Preview

import com.normemex.app.ui.theme.TheAuraTheme

@Preview
@Composable
internal fun FluidPlayerHUDPreview() {
    TheAuraTheme {
    }
}
