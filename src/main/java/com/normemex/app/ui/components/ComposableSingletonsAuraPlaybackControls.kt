/*
 * Supplies the playback controls' static icons, plus a sample that renders the whole control bar
 * on a black backdrop. The four icon lambdas are slot contents for buttons. The last lambda calls
 * AuraPlaybackControls with literal values and empty callbacks, so tapping anything in it does
 * nothing. Colours read through AuraTheme inside a lambda resolve at composition time from
 * whatever theme encloses the call.
 */
package com.normemex.app.ui.components

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.rounded.Forward30
import androidx.compose.material.icons.rounded.Replay30
import androidx.compose.material.icons.rounded.Settings
import androidx.compose.material.icons.rounded.Tv
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import com.normemex.app.AuraVideoMetadata
import com.normemex.app.ui.theme.AuraTheme

internal object ComposableSingletonsAuraPlaybackControlsKt {
    /**
     * Cast icon tinted from the theme rather than a fixed colour, so it follows the enclosing
     * AuraTheme.
     */
    internal val castIcon: @Composable () -> Unit = {
        Icon(imageVector = Icons.Rounded.Tv,
                    contentDescription = "Cast to Samsung TV",
                    tint = AuraTheme.colors.auraCyanGlow)
    }

    /**
     * Settings icon at 0.8 alpha, slightly dimmer than the full-white seek icons.
     */
    internal val settingsIcon: @Composable () -> Unit = {
        Icon(imageVector = Icons.Rounded.Settings,
                    contentDescription = "Settings",
                    tint = Color.White.copy(alpha = 0.8f))
    }

    /**
     * Seek-back icon at 36 dp. The forward icon uses the same size and tint, so the pair renders
     * alike.
     */
    internal val rewindIcon: @Composable () -> Unit = {
        Icon(imageVector = Icons.Rounded.Replay30,
                    contentDescription = "Rewind 30s",
                    modifier = Modifier.size(36.dp),
                    tint = Color.White)
    }

    internal val forwardIcon: @Composable () -> Unit = {
        Icon(imageVector = Icons.Rounded.Forward30,
                    contentDescription = "Forward 30s",
                    modifier = Modifier.size(36.dp),
                    tint = Color.White)
    }

    /**
     * A full-size black box with 20 dp padding centres the controls, giving them a fixed backdrop
     * when shown outside a real player.
     */
    internal val playbackControlsPreview: @Composable () -> Unit = {
        Box(modifier = Modifier.fillMaxSize()
                               .background(color = Color.Black)
                               .padding(all = 20.dp),
            contentAlignment = Alignment.Center)
        {
        // The sample passes two separate position pairs: 45.0 of 70.0 (about 64 percent), and
        // 120000 of 300000 ms, which is 2:00 of 5:00 or 40 percent. The metadata marks the clip as
        // HDR with height 2160.
        AuraPlaybackControls(isPlaying = false,
                             currentPos = 45.0,
                             duration = 70.0,
                             currentPositionMs = 120000L,
                             totalDurationMs = 300000L,
                             onPlayPause = {},
                             onSeek = {},
                             onRewind = {},
                             onForward = {},
                             onCast = {},
                             mediaTitle = "Interstellar - Stay",
                             videoMetadata = AuraVideoMetadata(hdrType = "Dolby Vision",
                                                               isHdr = true,
                                                               height = 2160))
        }
    }
}
