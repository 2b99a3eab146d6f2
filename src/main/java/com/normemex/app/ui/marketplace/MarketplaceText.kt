/*
 * Draws a marketplace label with a default size of 12 sp. Letter spacing is unspecified by
 * default, so the text style's own spacing applies unless a caller sets one.
 */
package com.normemex.app.ui.marketplace

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.TextUnit
import androidx.compose.ui.unit.sp

/** The marketplace's label text. */
@Composable
fun MarketplaceText(
    text: String,
    color: Color,
    fontWeight: FontWeight,
    fontSize: TextUnit = 12.sp,
    letterSpacing: TextUnit = TextUnit.Unspecified,
    modifier: Modifier = Modifier,
) {
    Text(text = text, modifier = modifier, color = color, fontSize = fontSize, fontWeight = fontWeight, letterSpacing = letterSpacing)
}
