/*
 * Collects texts depth-first over the unmerged semantics tree, so nested texts print separately in
 * screen order.
 */
package z.l

import android.graphics.Bitmap
import android.graphics.Canvas
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onRoot
import org.junit.Rule
import org.junit.Test
import org.junit.rules.RuleChain
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import java.io.File

/**
 * The start, not app code: runs MainActivity under Robolectric on the music folder stubs/music (or
 * the one named by -Dmusic.dir) and prints the texts on screen. With -Drobolectric.graphicsMode=NATIVE
 * (x86_64 only) it also saves a screenshot to target/screenshots/startapp.png.
 * Run: mvn test -Dtest=StartApp
 */
@RunWith(RobolectricTestRunner::class)
class StartApp {
    private val compose = createAndroidComposeRule<MainActivity>()

    @get:Rule
    val rules: RuleChain = RuleChain.outerRule(MusicFolderRule(File(System.getProperty("music.dir") ?: "stubs/music"))).around(compose)

    @Test
    fun run() {
        compose.waitForIdle()
        fun texts(node: SemanticsNode): List<String> =
            node.config.getOrNull(SemanticsProperties.Text).orEmpty().map { it.text } + node.children.flatMap { texts(it) }
        println(texts(compose.onRoot(useUnmergedTree = true).fetchSemanticsNode()).joinToString("\n"))
        if (System.getProperty("robolectric.graphicsMode") == "NATIVE") {
            val view = compose.activity.window.decorView
            val bitmap = Bitmap.createBitmap(view.width, view.height, Bitmap.Config.ARGB_8888).also { view.draw(Canvas(it)) }
            val file = File("target/screenshots/startapp.png").apply { parentFile.mkdirs() }
            file.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
            println("SCREENSHOT " + file.absolutePath)
        }
    }
}
