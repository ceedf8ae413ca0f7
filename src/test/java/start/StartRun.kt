/*
 * The start command (not a test: its name keeps it out of the test run). It does the host's part of starting the
 * app: the backend stand-in on 127.0.0.1, then under Robolectric the Application of the manifest and its launcher
 * activity, or a VIEW intent for -Dr1s.link, as the system would deliver it. Then it takes the steps of -Dr1s.steps
 * (';'-separated: tap:TEXT, type:TEXT or type:FIELD=TEXT with FIELD a label, hint or #n, back, wait:MILLIS), prints the activity and the texts on screen after each
 * one, and writes a PNG screenshot to -Dr1s.shot (default target/start.png). -Dr1s.activity=NAME picks another
 * launcher of the manifest by its simple name.
 *   mvn -o test -Dtest=start.StartRun -Dsurefire.failIfNoSpecifiedTests=false -Dr1s.steps="wait:1000;tap:Trips"
 */
package start

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.net.Uri
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import androidx.activity.ComponentActivity
import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.compose.ui.text.AnnotatedString
import backend.Backend
import host.AndroidKeyStore
import java.io.File
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode

@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class StartRun {
    companion object {
        /** The host's part, before Robolectric creates the Application: the device's keystore and the backend. */
        @JvmStatic
        @BeforeClass
        fun host() {
            AndroidKeyStore.install()
            Backend.start()
        }
    }

    private val stack = ArrayDeque<Activity>()

    @Test
    fun run() {
        val app = RuntimeEnvironment.getApplication()
        val link = System.getProperty("r1s.link")
        val intent = if (link != null) Intent(Intent.ACTION_VIEW, Uri.parse(link))
        else Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
        intent.setPackage(app.packageName)
        val wanted = System.getProperty("r1s.activity")
        val target = app.packageManager.queryIntentActivities(intent, 0)
            .map { it.activityInfo.name }
            .firstOrNull { wanted == null || it.endsWith(".$wanted") } ?: error("no activity for $intent")
        intent.setClassName(app, target)
        open(intent)
        report("start")
        for (step in System.getProperty("r1s.steps", "").split(';').map { it.trim() }.filter { it.isNotEmpty() }) {
            val arg = step.substringAfter(':', "")
            when (step.substringBefore(':')) {
                "tap" -> check(tap(arg)) { "nothing to tap named '$arg'" }
                "type" -> if ('=' in arg) type(arg.substringAfter('='), arg.substringBefore('=')) else type(arg, null)
                "back" -> stack.lastOrNull()?.let { (it as? ComponentActivity)?.onBackPressedDispatcher?.onBackPressed() ?: it.onBackPressed() }
                "wait" -> Thread.sleep(arg.toLongOrNull() ?: 500)
                else -> error("unknown step $step")
            }
            settle()
            report(step)
        }
        screenshot(File(System.getProperty("r1s.shot", "target/start.png")))
        Backend.stop()
    }

    @Suppress("UNCHECKED_CAST")
    private fun open(intent: Intent) {
        val cls = Class.forName(intent.component!!.className) as Class<Activity>
        stack += Robolectric.buildActivity(cls, intent).setup().get()
        settle()
    }

    /** Runs the main looper and opens each activity that was started, dropping finished ones. */
    private fun settle() {
        repeat(20) {
            shadowOf(Looper.getMainLooper()).idle()
            val next = shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity
                ?: stack.lastOrNull()?.let { shadowOf(it).nextStartedActivity }
            stack.removeAll { it.isFinishing }
            if (next == null) return
            if (next.component == null) println("-> outside the app: $next") else open(next)
        }
    }

    private fun views(view: View): List<View> =
        listOf(view) + if (view is ViewGroup) (0 until view.childCount).flatMap { views(view.getChildAt(it)) } else emptyList()

    private fun nodes(node: SemanticsNode): List<SemanticsNode> = listOf(node) + node.children.flatMap { nodes(it) }

    private fun composeNodes(): List<SemanticsNode> = stack.lastOrNull()?.window?.decorView?.let { views(it) }.orEmpty()
        .filterIsInstance<ViewRootForTest>().flatMap { nodes(it.semanticsOwner.unmergedRootSemanticsNode) }

    private fun label(node: SemanticsNode): String = (node.config.getOrNull(SemanticsProperties.Text)?.joinToString(" ") { it.text }
        ?: "") + (node.config.getOrNull(SemanticsProperties.ContentDescription)?.joinToString(" ") ?: "")

    private fun tap(text: String): Boolean {
        val decor = stack.lastOrNull()?.window?.decorView ?: return false
        views(decor).firstOrNull { v -> v.isShown && (v as? TextView)?.text?.toString() == text || v.contentDescription?.toString() == text }
            ?.let { v -> generateSequence(v) { it.parent as? View }.firstOrNull { it.isClickable }?.performClick(); return true }
        val node = composeNodes().firstOrNull { label(it).contains(text) } ?: return false
        val click = generateSequence(node) { it.parent }.firstNotNullOfOrNull { it.config.getOrNull(SemanticsActions.OnClick) }
        return click?.action?.invoke() ?: false
    }

    /** Types into the field named [field] (a label or hint it holds, or "#n" for the n-th field), else the focused or first one. */
    private fun type(text: String, field: String?) {
        val decor = stack.lastOrNull()?.window?.decorView ?: return
        val edits = views(decor).filterIsInstance<EditText>().filter { it.isShown }
        val index = field?.removePrefix("#")?.toIntOrNull()?.minus(1)
        val edit = when {
            field == null -> edits.firstOrNull { it.hasFocus() } ?: edits.firstOrNull()
            index != null -> edits.getOrNull(index)
            else -> edits.firstOrNull { "${it.hint} ${it.contentDescription}".contains(field) }
        }
        if (edit != null) return edit.setText(text)
        val fields = composeNodes().filter { it.config.getOrNull(SemanticsActions.SetText) != null }
        val node = when {
            field == null -> fields.firstOrNull { it.config.getOrNull(SemanticsProperties.Focused) == true } ?: fields.firstOrNull()
            index != null -> fields.getOrNull(index)
            else -> fields.firstOrNull { f -> nodes(f).any { label(it).contains(field) } }
        } ?: error("no field to type into named '$field'")
        node.config.getOrNull(SemanticsActions.SetText)?.action?.invoke(AnnotatedString(text))
    }

    private fun report(step: String) {
        val activity = stack.lastOrNull()
        println("== $step: ${activity?.javaClass?.name}")
        val decor = activity?.window?.decorView ?: return
        views(decor).filter { it.isShown }.forEach { v ->
            val t = (v as? TextView)?.text?.toString().orEmpty().ifEmpty { v.contentDescription?.toString().orEmpty() }
            if (t.isNotBlank()) println("   $t")
        }
        composeNodes().map { label(it) }.filter { it.isNotBlank() }.forEach { println("   $it") }
    }

    private fun screenshot(file: File) {
        val decor = stack.lastOrNull()?.window?.decorView ?: return
        val bitmap = Bitmap.createBitmap(decor.width.coerceAtLeast(1), decor.height.coerceAtLeast(1), Bitmap.Config.ARGB_8888)
        decor.draw(Canvas(bitmap))
        file.parentFile?.mkdirs()
        file.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        println("screenshot: ${file.absolutePath}")
    }
}
