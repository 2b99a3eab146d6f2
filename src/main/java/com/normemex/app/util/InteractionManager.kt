package com.normemex.app.util

import android.view.HapticFeedbackConstants
import android.view.View
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.platform.LocalView

/** Haptic feedback through the view that shows the control. */
class InteractionManager(private val view: View) {
    /** A light tick, as for each step of a drag. */
    fun performLightHapticFeedback() {
        view.performHapticFeedback(HapticFeedbackConstants.CLOCK_TICK)
    }
}

@Composable
fun rememberInteractionManager(): InteractionManager {
    val view = LocalView.current
    return remember(view) { InteractionManager(view) }
}
