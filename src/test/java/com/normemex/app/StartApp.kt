/*
 * Waits for Compose to go idle, then walks the unmerged semantics tree depth first and prints one
 * line per text or content description. After that it draws the activity's decor view into an
 * ARGB_8888 bitmap of its laid-out size and compresses it to PNG. Native graphics mode lets that
 * drawing produce real pixels. stopKoin after the run clears the global Koin context.
 */
package com.normemex.app

import android.graphics.Bitmap
import android.graphics.Canvas
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onRoot
import androidx.test.ext.junit.runners.AndroidJUnit4
import org.junit.After
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.annotation.Config
import org.koin.core.context.stopKoin
import org.robolectric.annotation.GraphicsMode
import java.io.File

/**
 * The app's start here (README): runs MainActivity in Robolectric, prints the texts on its screen
 * and saves a picture of it as target/start-screen.png. Not a test: surefire runs it only by name.
 */
@Config(qualifiers = "w411dp-h891dp")
@RunWith(AndroidJUnit4::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class StartApp {
    @get:Rule
    val rule = createAndroidComposeRule<MainActivity>()

    @After
    fun stop() {
        stopKoin()
    }

    @Test
    fun start() {
        // Lets composition and layout finish, so the view has its size and the tree is complete.
        rule.waitForIdle()
        println("=== ${rule.activity.javaClass.simpleName} shows ===")
        // The unmerged tree keeps each child's text on its own line instead of folding it into a
        // clickable parent.
        texts(rule.onRoot(useUnmergedTree = true).fetchSemanticsNode()).forEach { println(it) }
        val file = File("target/start-screen.png")
        val view = rule.activity.window.decorView
        val bitmap = Bitmap.createBitmap(view.width, view.height, Bitmap.Config.ARGB_8888)
        view.draw(Canvas(bitmap))
        // PNG is lossless, so the quality value 100 has no effect.
        file.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        println("=== screenshot: ${file.absolutePath} ===")
    }

    /**
     * Works in pre-order: the node's text, then its description in brackets, then its children. A
     * button with text "Play" and a child icon described "Cast" gives "Play" and then "[Cast]".
     */
    private fun texts(node: SemanticsNode): List<String> =
        listOfNotNull(
            node.config.getOrNull(SemanticsProperties.Text)?.joinToString(" "),
            node.config.getOrNull(SemanticsProperties.ContentDescription)?.joinToString(" ")?.let { "[$it]" },
        ) + node.children.flatMap { texts(it) }
}
