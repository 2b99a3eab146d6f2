/*
 * Runs audio playback as a Media3 foreground service that gives the player held by the
 * Koin-provided AudioPlayerController to a MediaSession. onCreate sets up the notification channel
 * and provider, tries to build the session, then promotes the service to foreground.
 * onStartCommand retries the session build if the player was not yet available, then promotes
 * again. initMediaSession, ensureForegroundNotification, onTaskRemoved and onDestroy all share the
 * single mediaSession field, and onDestroy unregisters and releases it. The companion flags are
 * volatile so other threads can read them.
 */
package com.normemex.app.service

import android.app.PendingIntent
import android.content.Intent
import android.content.pm.ServiceInfo
import android.net.Uri

import androidx.core.app.NotificationCompat
import androidx.core.app.ServiceCompat
import androidx.media3.common.Player
import androidx.media3.session.DefaultMediaNotificationProvider
import androidx.media3.session.MediaSession
import androidx.media3.session.MediaSessionService

import com.normemex.app.MainActivity
import com.normemex.app.util.AudioPlayerController
import com.normemex.shared.util.KMPDebugEventManager

import org.koin.java.KoinJavaComponent

class BackgroundPlaybackService : MediaSessionService() {

    /**
     * Null until a player is found. initMediaSession sets it once, and onDestroy releases and
     * clears it. onGetSession returns it as is, so controllers that connect before then get null.
     */
    private var mediaSession: MediaSession? = null

    override fun onCreate() {
        super.onCreate()
        // The starting flag is cleared as soon as the system has created the service. The running
        // flag stays true until onDestroy.
        isServiceStarting = false
        isServiceRunning = true
        KMPDebugEventManager.log(TAG, "onCreate: Initializing BackgroundPlaybackService")

        // Create the background playback channel
        createNotificationChannel()

        // Register listener to intercept OS startup denials gracefully
        setListener(object : Listener {
            // Media3 calls this when the OS refuses a foreground start. Stopping here ends a
            // service that cannot run in the foreground.
            override fun onForegroundServiceStartNotAllowedException() {
                KMPDebugEventManager.log(TAG, "Foreground service start not allowed from current state")
                stopSelf()
            }
        })

        // Provide default notification management
        val notificationProvider = DefaultMediaNotificationProvider.Builder(this)
            .setChannelId(CHANNEL_ID)
            .build()
        // Media3's own session notification uses the same channel as the manual one built in
        // ensureForegroundNotification.
        setMediaNotificationProvider(notificationProvider)

        // Retrieve the active exoPlayer if available
        val controller = try {
            // Any failure to resolve the controller yields null, including Koin not being started
            // yet. The service then still goes foreground without a session.
            KoinJavaComponent.getKoin().scopeRegistry.rootScope.get<AudioPlayerController>()
        } catch (_: Throwable) {
            null
        }

        val player = controller?.player
        if (player != null) {
            initMediaSession(player)
        } else {
            KMPDebugEventManager.log(TAG, "AudioPlayerController active player was null during service onCreate")
        }

        // Start foreground status immediately
        ensureForegroundNotification()
    }

    /**
     * Each start request retries session setup, because the player may only exist after onCreate
     * ran. It then posts the foreground notification again with the current metadata before
     * deferring to the base class.
     */
    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        // Fallback init attempt if onCreate missed it
        if (mediaSession == null) {
            val controller = try {
                KoinJavaComponent.getKoin().scopeRegistry.rootScope.get<AudioPlayerController>()
            } catch (_: Throwable) {
                null
            }
            controller?.player?.let { player ->
                initMediaSession(player)
            }
        }
        ensureForegroundNotification()
        return super.onStartCommand(intent, flags, startId)
    }

    /**
     * The session is built at most once per service lifetime. A player created later by the
     * controller is not attached until the service is recreated.
     */
    private fun initMediaSession(player: Player) {
        if (mediaSession != null) return // Already attached

        // Tapping opens MainActivity with the music view URI. SINGLE_TOP together with CLEAR_TOP
        // reuses an existing activity instead of stacking a new one.
        val intent = Intent(this, MainActivity::class.java).apply {
            action = Intent.ACTION_VIEW
            data = Uri.parse("aura://music")
            flags = Intent.FLAG_ACTIVITY_SINGLE_TOP or Intent.FLAG_ACTIVITY_CLEAR_TOP
        }
        // The request code and intent match the ones in ensureForegroundNotification, so both
        // resolve to the same PendingIntent. FLAG_UPDATE_CURRENT refreshes it, and a mutability
        // flag is required from Android 12.
        val pendingIntent = PendingIntent.getActivity(
            this,
            0,
            intent,
            PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
        )

        val session = MediaSession.Builder(this, player)
            .setSessionActivity(pendingIntent)
            .setCallback(object : MediaSession.Callback {
                // Support default methods
            })
            .build()
        mediaSession = session
        // Registering lets MediaSessionService track the session and drive its own notification
        // for it.
        addSession(session)
        KMPDebugEventManager.log(TAG, "MediaSession attached and registered via addSession")
    }

    /**
     * Builds a plain ongoing notification from the session's current item. With no session or
     * item, or a blank field, the defaults are shown; for example, a blank artist gives the
     * background-playing text. Any exception, including a refused foreground start, stops the
     * service.
     */
    private fun ensureForegroundNotification() {
        try {
            val player = mediaSession?.player
            val mediaItem = player?.currentMediaItem
            val title = mediaItem?.mediaMetadata?.title?.toString()?.takeIf { it.isNotBlank() } ?: "TheAura Music"
            val artist = mediaItem?.mediaMetadata?.artist?.toString()?.takeIf { it.isNotBlank() } ?: "Playing in background"

            val intent = Intent(this, MainActivity::class.java).apply {
                action = Intent.ACTION_VIEW
                data = Uri.parse("aura://music")
                flags = Intent.FLAG_ACTIVITY_SINGLE_TOP or Intent.FLAG_ACTIVITY_CLEAR_TOP
            }
            val pendingIntent = PendingIntent.getActivity(
                this,
                0,
                intent,
                PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
            )

            val notification = NotificationCompat.Builder(this, CHANNEL_ID)
                .setSmallIcon(android.R.drawable.ic_media_play)
                .setContentTitle(title)
                .setContentText(artist)
                .setContentIntent(pendingIntent)
                .setPriority(NotificationCompat.PRIORITY_LOW)
                .setOngoing(true)
                .build()

            // From Q onward the media playback service type is passed explicitly. Older versions
            // take no type.
            if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.Q) {
                ServiceCompat.startForeground(
                    this,
                    NOTIFICATION_ID,
                    notification,
                    ServiceInfo.FOREGROUND_SERVICE_TYPE_MEDIA_PLAYBACK
                )
            } else {
                startForeground(NOTIFICATION_ID, notification)
            }
            KMPDebugEventManager.log(TAG, "Promoted BackgroundPlaybackService to foreground successfully")
        } catch (e: Exception) {
            KMPDebugEventManager.log(TAG, "Foreground notification start error: ${e.message}")
            stopSelf()
        }
    }

    override fun onGetSession(controllerInfo: MediaSession.ControllerInfo): MediaSession? = mediaSession

    override fun onDestroy() {
        KMPDebugEventManager.log(TAG, "onDestroy: Cleaning up service MediaSession")
        isServiceStarting = false
        isServiceRunning = false
        // The session is unregistered from the service before it is released, and the field is
        // then cleared so onGetSession returns null.
        mediaSession?.let {
            removeSession(it)
        }
        mediaSession?.release()
        mediaSession = null
        super.onDestroy()
    }

    override fun onTaskRemoved(rootIntent: Intent?) {
        val player = mediaSession?.player
        // Swiping the task away stops the service only when a session exists and its player is
        // paused or has no items. With no session at all, nothing stops here.
        if (player != null && (!player.playWhenReady || player.mediaItemCount == 0)) {
            stopSelf()
        }
        // Otherwise kept alive as a foreground service
    }

    private fun createNotificationChannel() {
        // Notification channels exist only from O. Before that, the channel id given to the
        // builders has no effect.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O) {
            val channel = android.app.NotificationChannel(
                CHANNEL_ID,
                "Background Playback",
                android.app.NotificationManager.IMPORTANCE_LOW
            ).apply {
                description = "Foreground playback notification for TheAura Music"
            }
            val notificationManager = getSystemService(android.app.NotificationManager::class.java)
            notificationManager.createNotificationChannel(channel)
        }
    }

    companion object {
        const val CHANNEL_ID = "background_playback"
        /**
         * Both startForeground branches use this id, so each call replaces the previous
         * notification.
         */
        const val NOTIFICATION_ID = 1001
        private const val TAG = "BackgroundPlaybackService"

        /**
         * Volatile makes writes from the service visible to readers on other threads. The internal
         * setter limits writes to this module.
         */
        @Volatile
        var isServiceStarting: Boolean = false
            internal set

        @Volatile
        var isServiceRunning: Boolean = false
            internal set
    }
}
