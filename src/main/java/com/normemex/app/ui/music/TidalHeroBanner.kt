/*
 * Two reusable composable lambdas of row content: a black play icon with a PLAY label, and a white
 * album icon.
 */
package com.normemex.app.ui.music

import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Album
import androidx.compose.material.icons.filled.PlayArrow
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

/**
 * The RowScope receiver fits slots typed RowScope.() -> Unit, such as a Material3 Button's
 * content; the icon has no description, so screen readers read the PLAY text.
 */
private val playButtonContent: @Composable RowScope.() -> Unit = {
    Icon(
        Icons.Default.PlayArrow,
        contentDescription = null,
        modifier = Modifier.size(16.dp),
        tint = Color.Black
    )
    Spacer(Modifier.width(4.dp))
    Text("PLAY", color = Color.Black, fontSize = 11.sp, fontWeight = FontWeight.Black)
}

/**
 * With no description and no text, this content offers accessibility services no label of its own.
 */
private val albumIconContent: @Composable RowScope.() -> Unit = {
    Icon(
        Icons.Default.Album,
        contentDescription = null,
        modifier = Modifier.size(16.dp),
        tint = Color.White
    )
}
