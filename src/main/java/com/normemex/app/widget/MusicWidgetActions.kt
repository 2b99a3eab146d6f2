/*
 * Binds the two Glance widget receivers to their widgets and routes the widgets' buttons to
 * AudioPlayerController. Each button has its own ActionCallback subclass, and these only choose
 * which controller method to call. PlayerActionCallback.onAction gets the controller from Koin,
 * awaits that call and then redraws every instance of both widgets. Redrawing comes after the
 * suspend call has finished, so the widgets are drawn from the state it left behind.
 */
package com.normemex.app.widget

import android.content.Context
import androidx.glance.GlanceId
import androidx.glance.action.ActionParameters
import androidx.glance.appwidget.GlanceAppWidget
import androidx.glance.appwidget.GlanceAppWidgetReceiver
import androidx.glance.appwidget.action.ActionCallback
import androidx.glance.appwidget.updateAll
import com.normemex.app.util.AudioPlayerController
import org.koin.core.component.KoinComponent
import org.koin.core.component.get

/**
 * The receiver of the widget with the recently played list.
 */
class AuraMusicWidgetReceiver : GlanceAppWidgetReceiver() {
    override val glanceAppWidget: GlanceAppWidget = AuraMusicWidget()
}

/**
 * The receiver of the control widget.
 */
class AuraMusicControlWidgetReceiver : GlanceAppWidgetReceiver() {
    override val glanceAppWidget: GlanceAppWidget = AuraMusicControlWidget()
}

/** A row of the widget's recently played list: an album of the server or an offline track. */
data class RecentMusicItem(
    val id: String,
    val title: String,
    val subtitle: String,
    val meta: String?,
    val badge: String,
    val isAlbum: Boolean,
)

/** A widget button: acts on the player, then redraws both music widgets with the new state. */
abstract class PlayerActionCallback : ActionCallback, KoinComponent {
    /**
     * Subclasses act only through the controller; redrawing is left to onAction.
     */
    abstract suspend fun act(controller: AudioPlayerController, parameters: ActionParameters)

    override suspend fun onAction(context: Context, glanceId: GlanceId, parameters: ActionParameters) {
        // The controller comes from Koin, so widgets and app share whatever instance Koin
        // provides.
        act(get(), parameters)
        // Both widget kinds are redrawn, whichever widget's button was pressed.
        AuraMusicWidget().updateAll(context)
        AuraMusicControlWidget().updateAll(context)
    }
}

class ToggleFavoriteCallback : PlayerActionCallback() {
    override suspend fun act(controller: AudioPlayerController, parameters: ActionParameters) = controller.toggleFavorite()
}

class PreviousTrackCallback : PlayerActionCallback() {
    override suspend fun act(controller: AudioPlayerController, parameters: ActionParameters) = controller.previous()
}

/**
 * Play or pause; with nothing loaded the controller ignores it, but the widgets are still redrawn.
 */
class TogglePlayPauseCallback : PlayerActionCallback() {
    override suspend fun act(controller: AudioPlayerController, parameters: ActionParameters) = controller.togglePlayPause()
}

class NextTrackCallback : PlayerActionCallback() {
    override suspend fun act(controller: AudioPlayerController, parameters: ActionParameters) = controller.next()
}

/** Plays the recent row's item; an album row sends the album's id. */
class PlayWidgetRecentTrackCallback : PlayerActionCallback() {
    override suspend fun act(controller: AudioPlayerController, parameters: ActionParameters) {
        // A tap without an id does nothing but redraw.
        parameters[KEY_TRACK_ID]?.let { controller.playById(it) }
    }

    companion object {
        /**
         * A row's action must put the item's id under this key.
         */
        val KEY_TRACK_ID = ActionParameters.Key<String>("track_id")
    }
}
