package com.normemex.app

import android.content.Context
import com.normemex.app.data.local.AuraDatabase
import com.normemex.app.util.AudioPlayerController
import org.koin.core.context.GlobalContext
import org.koin.core.context.stopKoin

/** stubs/SubsonicServer.java on a free port: start once per test class, point the settings at it per test. */
object MusicServerStub {
    private var process: Process? = null
    private var url = ""

    fun start() {
        val java = System.getProperty("java.home") + "/bin/java"
        val started = ProcessBuilder(java, "stubs/SubsonicServer.java", "0", "stubs/data/music.tsv")
            .redirectError(ProcessBuilder.Redirect.INHERIT).start()
        process = started
        url = "http://127.0.0.1:" + started.inputStream.bufferedReader().readLine().removePrefix("listening on ")
    }

    fun stop() {
        process?.destroy()
    }

    /** Writes the stub's address into the settings, before anything resolves NavidromeRepository. */
    fun use(context: Context) {
        context.getSharedPreferences("server_settings", Context.MODE_PRIVATE).edit().putString("music_server_url", url).commit()
    }

    /** After each test that resolved the controller: its player and database are let go, Koin stops. */
    fun tearDown() {
        GlobalContext.get().get<AudioPlayerController>().player.release()
        GlobalContext.get().get<AuraDatabase>().close()
        stopKoin()
    }
}
