/*
 * Fixed visual content for the music home tab's play-all and shuffle chips, its shuffle, explore
 * and play-mix buttons, and a loading row in a lazy list. Each block is a top-level val, so one
 * lambda instance is built once and reused on every call. None takes parameters, and labels and
 * colors are fixed. The chip blocks wrap themselves in a padded Row, while the button blocks rely
 * on the caller's RowScope.
 */
package com.normemex.app.ui.music

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.PlayArrow
import androidx.compose.material.icons.filled.Shuffle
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

/**
 * Brings its own Row with 8dp by 4dp padding, so the chip container only has to supply the shape
 * and the click handling.
 */
internal val playAllChipContent: @Composable () -> Unit = {
    Row(
        modifier = Modifier.padding(
                horizontal = 8.dp,
                vertical = 4.dp
            ),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically
    ) {
        // The icon is decorative because the adjacent text already names the action, so a null
        // description keeps screen readers from announcing it twice.
        Icon(
            Icons.Default.PlayArrow,
            modifier = Modifier.size(12.dp),
            contentDescription = null,
            tint = AuraTheme.colors.auraCyanGlow
        )

        // A 2dp gap keeps the 12dp icon visually tied to its 9sp label.
        Spacer(modifier = Modifier.width(2.dp))

        Text(
            "PLAY ALL",
            fontSize = 9.sp,
            fontWeight = FontWeight.Bold,
            color = AuraTheme.colors.auraCyanGlow
        )
    }
}

/**
 * Same layout as the play-all chip, but white instead of the cyan glow color, so the two chips
 * read as primary and secondary.
 */
internal val shuffleChipContent: @Composable () -> Unit = {
    Row(
        modifier = Modifier.padding(
                horizontal = 8.dp,
                vertical = 4.dp
            ),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically
    ) {
        Icon(
            Icons.Default.Shuffle,
            modifier = Modifier.size(12.dp),
            contentDescription = null,
            tint = Color.White
        )

        Spacer(modifier = Modifier.width(2.dp))

        Text(
            "SHUFFLE",
            fontSize = 9.sp,
            fontWeight = FontWeight.Bold,
            color = Color.White
        )
    }
}

/**
 * With a RowScope receiver, the children are laid out horizontally by the caller's row, which adds
 * no padding of its own here.
 */
internal val shuffleButtonContent: @Composable RowScope.() -> Unit = {
    Icon(
        Icons.Default.Shuffle,
        modifier = Modifier.size(14.dp),
        contentDescription = null,
        tint = Color.Black
    )

    Spacer(modifier = Modifier.width(4.dp))

    Text(
        "SHUFFLE",
        fontSize = 10.sp,
        fontWeight = FontWeight.Black,
        color = Color.Black
    )
}

/**
 * The full width and fixed 100dp height give the spinner a stable slot in the list instead of a
 * 28dp-tall row.
 */
internal val loadingItemContent: @Composable LazyItemScope.() -> Unit = {
    Box(
        modifier = Modifier.fillMaxWidth().height(100.dp),
        contentAlignment = Alignment.Center
    ) {
        // Centered by the Box's content alignment, and tinted to match the play-all chip.
        CircularProgressIndicator(
            modifier = Modifier.size(28.dp),
            color = AuraTheme.colors.auraCyanGlow
        )
    }
}

/**
 * Uses the play icon with a white tint, unlike the black-tinted shuffle and play-mix button
 * contents.
 */
internal val exploreButtonContent: @Composable RowScope.() -> Unit = {
    Icon(
        Icons.Default.PlayArrow,
        modifier = Modifier.size(14.dp),
        contentDescription = null,
        tint = Color.White
    )

    Spacer(modifier = Modifier.width(4.dp))

    Text(
        "EXPLORE",
        fontSize = 10.sp,
        fontWeight = FontWeight.Black,
        color = Color.White
    )
}

/**
 * Same shape as the shuffle button content, differing only in the icon and the label.
 */
internal val playMixButtonContent: @Composable RowScope.() -> Unit = {
    Icon(
        Icons.Default.PlayArrow,
        modifier = Modifier.size(14.dp),
        contentDescription = null,
        tint = Color.Black
    )

    Spacer(modifier = Modifier.width(4.dp))

    Text(
        "PLAY MIX",
        fontSize = 10.sp,
        fontWeight = FontWeight.Black,
        color = Color.Black
    )
}
