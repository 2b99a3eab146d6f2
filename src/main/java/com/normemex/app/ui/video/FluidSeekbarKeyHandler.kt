package com.normemex.app.ui.video

import androidx.compose.ui.input.key.Key
import androidx.compose.ui.input.key.KeyEvent
import androidx.compose.ui.input.key.KeyEventType
import androidx.compose.ui.input.key.key
import androidx.compose.ui.input.key.nativeKeyCode
import androidx.compose.ui.input.key.type
import com.normemex.app.util.InteractionManager

/**
 * D-pad left and right seek back and forward from [displayProgress] by one step, within 0..1;
 * other keys go to [onKeyPress]. Returns whether it handled the key (a seek).
 */
class FluidSeekbarKeyHandler(
    private val displayProgress: Float,
    private val onSeek: (Float) -> Unit,
    private val interactionManager: InteractionManager,
    private val onKeyPress: ((Int) -> Unit)?,
) : (KeyEvent) -> Boolean {

    override fun invoke(event: KeyEvent): Boolean {
        if (event.type != KeyEventType.KeyDown) return false
        val step = when (event.key) {
            Key.DirectionLeft -> -SEEK_STEP
            Key.DirectionRight -> SEEK_STEP
            else -> {
                onKeyPress?.invoke(event.key.nativeKeyCode)
                return false
            }
        }
        onSeek((displayProgress + step).coerceIn(0f, 1f))
        interactionManager.performLightHapticFeedback()
        return true
    }

    private companion object {
        const val SEEK_STEP = 0.05f
    }
}
