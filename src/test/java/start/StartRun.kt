/*
 * The start command (not a test: its name keeps it out of the test run). It does the host's part of starting the
 * app: the backend stand-in on 127.0.0.1, then under Robolectric the Application of the manifest and its launcher
 * activity, or a VIEW intent for -Dr1s.link, as the system would deliver it. Then it takes the steps of -Dr1s.steps
 * (';'-separated: tap:TEXT (scrolling down to it when it is below, a list view's rows too, then sideways along a list that scrolls only sideways; a disabled control fails the step; tap:~REGEX for a text that changes, tap:@N the N-th control without a label), type:TEXT or type:FIELD=TEXT with FIELD a label, hint or #n, back, allow (the permissions asked), wait:MILLIS), prints the activity and the texts on screen after each
 * one, and writes a PNG screenshot to -Dr1s.shot (default target/start.png). -Dr1s.activity=NAME picks another
 * launcher of the manifest by its simple name (step launch opens the app's launcher again, as its icon does). -Dr1s.push=URL delivers a push with that link to the manifest's messaging
 * service, as FCM would, and taps the notification it shows (step push:URL does so later). -Dr1s.location=LAT,LON puts the device there (host/DeviceLocation.kt).
 * -Dr1s.finger: a fingerprint is enrolled on the device's sensor; step finger is the finger on the sensor:
 * the biometric prompt shown answers authenticated (host/DeviceBiometrics.kt).
 * Step link:URL taps a link to URL in the web page shown (the page's text is not drawn, so its links are named by address).
 * -Dr1s.camera=FILE is what the back camera looks at (an image, e.g. src/test/resources/camera/site-pass-74271.png: a site pass QR code; host/DeviceCamera.kt).
 * -Dr1s.gallery=FILE is the photo the person picks when the app asks the gallery for a picture (host/DeviceGallery.kt).
 * During wait:MILLIS the app's clock and main looper keep running (timers, calls answered, the next ones started); a WebView's page counts as loaded
 * as soon as it is asked for (its client hears started, the history update and finished; the page itself is not drawn).
 *   mvn -o test -Dtest=start.StartRun -Dsurefire.failIfNoSpecifiedTests=false -Dr1s.steps="wait:1000;tap:Trips"
 */
package start

import android.app.Activity
import android.app.NotificationManager
import android.app.Service
import android.content.ContentProvider
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.graphics.Canvas
import android.net.Uri
import android.os.Bundle
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import android.widget.AbsListView
import android.widget.EditText
import android.widget.TextView
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.compose.ui.text.AnnotatedString
import backend.Backend
import com.google.firebase.messaging.FirebaseMessagingService
import com.google.firebase.messaging.RemoteMessage
import host.reserveHost
import java.io.File
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.android.controller.ActivityController
import org.robolectric.android.controller.ContentProviderController
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowToast
import org.robolectric.shadows.ShadowSystemClock
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(shadows = [host.ShadowLocationServices::class, host.ShadowPdfiumCore::class, host.ShadowCloudMessagingRpc::class, host.ShadowProcessCameraProvider::class])
class StartRun {
    companion object {
        /** The host's part, before Robolectric creates the Application: the device's keystore and the backend. */
        @JvmStatic
        @BeforeClass
        fun host() = reserveHost()
    }

    private val stack = ArrayDeque<Activity>()
    private val callers = HashMap<Activity, Pair<Activity, Intent>>()
    private val controllers = HashMap<Activity, ActivityController<out Activity>>()
    private val paused = HashSet<Activity>()
    private var toast: String? = null
    private var asked: Any? = null
    private val pages = java.util.WeakHashMap<WebView, String>()

    @Test
    fun run() {
        Backend.start(System.getProperty("r1s.backend.port").toInt())
        val app = RuntimeEnvironment.getApplication()
        System.getProperty("r1s.location")?.let { host.setDeviceLocation(it) }
        if (System.getProperty("r1s.finger") != null) host.enrollFingerprint(true)
        // the system starts the manifest's providers with the app (WorkManager's set-up, FirebaseApp); Robolectric leaves it to the host
        app.packageManager.getPackageInfo(app.packageName, PackageManager.GET_PROVIDERS or PackageManager.GET_META_DATA).providers.orEmpty()
            .sortedByDescending { it.initOrder }.forEach { p -> runCatching { ContentProviderController.of(Class.forName(p.name).asSubclass(ContentProvider::class.java).newInstance()).create(p) }
                .onFailure { println("   (provider ${p.name} failed: $it)") } }
        val link = System.getProperty("r1s.link")
        val intent = if (link != null) Intent(Intent.ACTION_VIEW, Uri.parse(link))
        else Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
        intent.setPackage(app.packageName)
        val wanted = System.getProperty("r1s.activity")
        val target = app.packageManager.queryIntentActivities(intent, 0)
            .map { it.activityInfo.name }
            .firstOrNull { wanted == null || it.endsWith(".$wanted") } ?: error("no activity for $intent")
        intent.setClassName(app, target)
        open(System.getProperty("r1s.push")?.let { tapPush(it) } ?: intent)
        report("start")
        for (step in System.getProperty("r1s.steps", "").split(';').map { it.trim() }.filter { it.isNotEmpty() }) {
            val arg = step.substringAfter(':', "")
            when (step.substringBefore(':')) {
                "tap" -> check(tap(arg) || (1..10).any { scroll() && tap(arg) }) { "nothing to tap named '$arg'" }
                "type" -> if ('=' in arg) type(arg.substringAfter('='), arg.substringBefore('=')) else type(arg, null)
                "back" -> stack.lastOrNull()?.onBackPressed()
                "allow" -> allow()
                "push" -> open(tapPush(arg))
                "launch" -> open(launcher())
                "finger" -> check(host.touchSensor()) { "no biometric prompt is shown" }
                "link" -> follow(arg)
                "wait" -> waitFor(arg.toLongOrNull() ?: 500)
                else -> error("unknown step $step")
            }
            settle()
            report(step)
        }
        screenshot(File(System.getProperty("r1s.shot", "target/start.png")))
        Backend.stop()
    }

    /** The intent the home screen's app icon sends (step launch: the app opened again, e.g. after a link's screen closed). */
    private fun launcher(): Intent {
        val app = RuntimeEnvironment.getApplication()
        val intent = Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(app.packageName)
        return intent.setClassName(app, app.packageManager.queryIntentActivities(intent, 0).first().activityInfo.name)
    }

    /** FCM's part: the message reaches the manifest's messaging service; then the person taps the notification shown. */
    @Suppress("UNCHECKED_CAST")
    private fun tapPush(url: String): Intent {
        val app = RuntimeEnvironment.getApplication()
        val name = app.packageManager.queryIntentServices(Intent("com.google.firebase.MESSAGING_EVENT").setPackage(app.packageName), 0)
            .first().serviceInfo.name
        val service = Robolectric.buildService(Class.forName(name) as Class<Service>).create().get() as FirebaseMessagingService
        service.onMessageReceived(RemoteMessage(Bundle().apply {
            putString("gcm.n.e", "1"); putString("gcm.n.title", "Availability alert"); putString("gcm.n.body", url); putString("url", url)
        }))
        val shown = shadowOf(app.getSystemService(NotificationManager::class.java)).allNotifications.last()
        println("== notification: ${shadowOf(shown).contentTitle} / ${shadowOf(shown).contentText}")
        return shadowOf(shown.contentIntent).savedIntent
    }

    @Suppress("UNCHECKED_CAST")
    private fun open(intent: Intent) {
        val cls = Class.forName(intent.component!!.className) as Class<Activity>
        val caller = stack.lastOrNull()
        caller?.takeIf { paused.add(it) }?.let { lifecycle(it) { pause() } }
        val controller = Robolectric.buildActivity(cls, intent).setup()
        stack += controller.get()
        controllers[controller.get()] = controller
        caller?.let { callers[stack.last()] = it to intent }
        settle()
    }

    /**
     * As the system does when an activity finishes: it is destroyed, its result goes to the activity that started it for
     * one (the activity on top again is resumed in settle(); it was paused when the other opened).
     */
    private fun handBack(finished: Activity) {
        lifecycle(finished) { if (!paused.remove(finished)) pause(); stop(); destroy() }
        controllers.remove(finished)
        val (caller, intent) = callers.remove(finished) ?: return
        runCatching { shadowOf(caller).receiveResult(intent, shadowOf(finished).resultCode, shadowOf(finished).resultIntent) }
    }

    private fun lifecycle(activity: Activity, steps: ActivityController<out Activity>.() -> Unit) {
        runCatching { controllers[activity]?.steps() }.onFailure { println("   (lifecycle of ${activity.javaClass.simpleName} failed: $it)") }
    }

    /** Runs the main looper and opens each activity that was started, dropping finished ones and handing their results back. */
    private fun settle() {
        repeat(20) {
            idle()
            val next = shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity
                ?: stack.lastOrNull()?.let { shadowOf(it).nextStartedActivity }
            val finished = stack.filter { it.isFinishing }
            stack.removeAll(finished)
            finished.forEach { handBack(it) }
            stack.lastOrNull()?.takeIf { paused.remove(it) }?.let { lifecycle(it) { resume() } }
            if (next == null && finished.isEmpty()) return
            if (next == null) return@repeat
            if (next.component != null) open(next)
            else if (stack.isNotEmpty() && host.pickFromGallery(stack.last(), next)) println("-> the gallery: ${System.getProperty("r1s.gallery")} picked")
            else println("-> outside the app: $next")
        }
    }

    /** As a person waits: the app's clock goes on, and it answers its calls (a chain of requests, each started by the last) meanwhile. */
    private fun waitFor(millis: Long) = passTime(millis) { settle() }

    /** Runs [work] a frame (16 ms of the wall clock and the app's clock) apart, for [millis] or until [done]. */
    private fun passTime(millis: Long, done: () -> Boolean = { false }, work: () -> Unit) {
        val end = System.currentTimeMillis() + millis
        while (!done() && System.currentTimeMillis() < end) { work(); Thread.sleep(16); ShadowSystemClock.advanceBy(Duration.ofMillis(16)) }
    }

    /** Runs the main looper's due tasks and the draw pass; a screen that animates without end (a spinner) yields after 5,000 tasks. */
    private fun idle() {
        val looper = shadowOf(Looper.getMainLooper())
        var n = 0
        do { while (!looper.isIdle && n++ < 5000) { looper.runOneTask(); if (n % 50 == 0) loadPages() } } while (drawn() && !looper.isIdle && n < 5000)
        loadPages()
    }

    /** The device's draw pass, which Robolectric never runs: there Compose measures and places what changed without resizing its root. */
    private fun drawn(): Boolean = windows().flatMap { views(it) }.filterIsInstance<ViewRootForTest>().filter { it.hasPendingMeasureOrLayout }
        .onEach { it.measureAndLayoutForTest() }.isNotEmpty()

    /** What a WebView does once its page is in (Robolectric's loads nothing, the page's text is not drawn): started, 100 %, finished. */
    private fun loadPages() = windows().flatMap { views(it) }.filterIsInstance<WebView>().forEach { web ->
        val shadow = shadowOf(web)
        val url = shadow.lastLoadedUrl ?: shadow.lastLoadDataWithBaseURL?.let { it.baseUrl ?: "about:blank" } ?: return@forEach
        if (pages.put(web, url) == url) return@forEach
        println("   (page loaded: $url)")
        shadow.webViewClient?.onPageStarted(web, url, null)
        shadow.webViewClient?.doUpdateVisitedHistory(web, url, false)
        shadow.webChromeClient?.onProgressChanged(web, 100)
        shadow.webViewClient?.onPageFinished(web, url)
    }

    /** Step link:URL, a tap on a link to URL in the page shown: the app's client may take it, else the WebView goes there. */
    private fun follow(url: String) {
        val web = windows().flatMap { views(it) }.filterIsInstance<WebView>().firstOrNull() ?: error("no web page is shown")
        val request = object : android.webkit.WebResourceRequest {
            override fun getUrl() = Uri.parse(url)
            override fun isForMainFrame() = true
            override fun isRedirect() = false
            override fun hasGesture() = true
            override fun getMethod() = "GET"
            override fun getRequestHeaders() = emptyMap<String, String>()
        }
        if (shadowOf(web).webViewClient?.shouldOverrideUrlLoading(web, request) != true) web.loadUrl(url)
    }

    private fun views(view: View): List<View> =
        listOf(view) + if (view is ViewGroup) (0 until view.childCount).flatMap { views(view.getChildAt(it)) } else emptyList()

    private fun nodes(node: SemanticsNode): List<SemanticsNode> = listOf(node) + node.children.flatMap { nodes(it) }

    /** The top activity's window and the windows opened after it (dialogs, sheets, pop-ups), topmost first. */
    private fun windows(): List<View> {
        val top = stack.lastOrNull()?.window?.decorView ?: return emptyList()
        val global = Class.forName("android.view.WindowManagerGlobal")
        val all = runCatching { global.getDeclaredField("mViews").apply { isAccessible = true }.get(global.getMethod("getInstance").invoke(null)) as List<*> }
            .getOrDefault(emptyList<View>())
        return (listOf(top) + all.drop(all.indexOf(top) + 1).filterIsInstance<View>().takeIf { top in all }.orEmpty()).reversed()
    }

    private fun composeNodes(): List<SemanticsNode> = windows().flatMap { views(it) }
        .filterIsInstance<ViewRootForTest>().flatMap { nodes(it.semanticsOwner.unmergedRootSemanticsNode) }

    private fun label(node: SemanticsNode): String = (node.config.getOrNull(SemanticsProperties.Text)?.joinToString(" ") { it.text }
        ?: "") + (node.config.getOrNull(SemanticsProperties.ContentDescription)?.joinToString(" ") ?: "")

    private fun tap(text: String): Boolean {
        if (text.matches(Regex("@\\d+"))) return unlabelled().getOrNull(text.drop(1).toInt() - 1)?.let { press(it, text) } ?: false
        windows().flatMap { views(it) }.firstOrNull { v -> v.isShown && named((v as? TextView)?.text?.toString()?.substringBefore('\n'), text) || named(v.contentDescription?.toString(), text) }
            ?.let { v -> click(v, text); return true }
        val control = composeNodes().filter { named(label(it), text, whole = false) }
            .firstNotNullOfOrNull { n -> generateSequence(n) { it.parent }.firstOrNull { SemanticsActions.OnClick in it.config } }
        return control?.let { press(it, text) } ?: false
    }

    /** Taps a Compose control as a finger would: one marked disabled takes no tap, and the step fails. */
    private fun press(node: SemanticsNode, text: String): Boolean {
        check(SemanticsProperties.Disabled !in node.config) { "'$text' is disabled" }
        return node.config[SemanticsActions.OnClick].action?.invoke() ?: false
    }

    /** The Compose controls with no text or description in them (an icon without a label), in tree order: tap:@N taps the N-th. */
    private fun unlabelled() = composeNodes().filter { n -> nodes(n).all { label(it).isEmpty() } && SemanticsActions.OnClick in n.config }

    /** Whether [s] is the text that tap: names (or, not [whole], holds it): the same text, or for ~REGEX one the pattern matches (a countdown's digits change). */
    private fun named(s: String?, text: String, whole: Boolean = true): Boolean {
        if (s == null) return false
        if (!text.startsWith("~")) return if (whole) s == text else s.contains(text)
        return Regex(text.drop(1)).let { if (whole) it.matches(s) else it.containsMatchIn(s) }
    }

    /** Clicks [v] as a finger would: its nearest clickable parent, or in a list (a spinner's drop-down too) the list's item. */
    private fun click(v: View, text: String) {
        val path = generateSequence(v) { it.parent as? View }.toList()
        val at = path.indexOfFirst { it.isClickable || it is AbsListView }
        val target = path.getOrNull(at) ?: return
        check(target.isEnabled) { "'$text' is disabled" }
        if (target is AbsListView && at > 0) target.getPositionForView(path[at - 1]).let {
            check(target.adapter?.isEnabled(it) != false) { "'$text' is disabled" }
            target.performItemClick(path[at - 1], it, target.getItemIdAtPosition(it))
        }
        else target.performClick()
    }

    /**
     * The frames a list's scroll animation waits for, 16 ms apart (the start command has no display): each one comes through
     * the main thread's queue, as a display's does, so what a frame's scroll posted (a collapsing header's offset) runs first.
     */
    private object FrameClock : androidx.compose.runtime.MonotonicFrameClock {
        private var nanos = 0L
        override suspend fun <R> withFrameNanos(onFrame: (Long) -> R): R =
            suspendCoroutine { frame -> android.os.Handler(Looper.getMainLooper()).post { nanos += 16_000_000; frame.resume(onFrame(nanos)) } }
    }

    /**
     * Scrolls the scrollable views and lists on screen down by about a screen (a list view's rows by its height), as a person
     * looks for a text below; once none moves down, the views that scroll only sideways by their width; false once none moves.
     */
    private fun scroll(): Boolean {
        val shown = windows().flatMap { views(it) }.filter { it.isShown }
        val views = shown.filter { it.canScrollVertically(1) }
        views.forEach { if (it is AbsListView) it.scrollListBy(it.height) else it.scrollBy(0, it.height) }
        val lists = composeNodes().mapNotNull { it.config.getOrNull(SemanticsActions.ScrollByOffset) }
        val moved = lists.count { scrolled(it) }
        val sideways = if (views.isEmpty() && moved == 0) shown.filter { it.canScrollHorizontally(1) && !it.canScrollVertically(-1) } else emptyList()
        sideways.forEach { it.scrollBy(it.width, 0) }
        settle()
        println("   (scrolled down: ${views.size} views, $moved of ${lists.size} lists moved; sideways: ${sideways.size} views)")
        return views.isNotEmpty() || moved > 0 || sideways.isNotEmpty()
    }

    /**
     * One list's scroll by 600 px, started on this (the main) thread without blocking it: the looper and the clock run while
     * it animates (a collapsing header's animation waits on the main thread's frames); after a second it is given up.
     */
    private fun scrolled(by: suspend (Offset) -> Offset): Boolean {
        val job = CoroutineScope(FrameClock + Dispatchers.Unconfined).async { by(Offset(0f, 600f)) }
        passTime(1000, { job.isCompleted }) { idle() }
        if (!job.isCompleted) println("   (a list's scroll gave up after 1 s)")
        job.cancel()
        return runCatching { job.getCompleted().y != 0f }.getOrDefault(false)
    }

    /** Types into the field named [field] (a label or hint it holds, or "#n" for the n-th field), else the focused or first one. */
    private fun type(text: String, field: String?) {
        val edits = windows().flatMap { views(it) }.filterIsInstance<EditText>().filter { it.isShown }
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

    /** The person grants the permissions that the top activity asked for in the system's dialog. */
    private fun allow() {
        val activity = stack.last()
        val asked = shadowOf(activity).lastRequestedPermission ?: error("no permission asked")
        shadowOf(activity.application).grantPermissions(*asked.requestedPermissions)
        activity.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, IntArray(asked.requestedPermissions.size))
    }

    private fun report(step: String) {
        val activity = stack.lastOrNull()
        println("== $step: ${activity?.javaClass?.name}")
        activity?.let { shadowOf(it).lastRequestedPermission }?.takeIf { it !== asked }?.let { asked = it; println("   (asks for ${it.requestedPermissions.joinToString()})") }
        windows().flatMap { views(it) }.filter { it.isShown }.forEach { v ->
            val t = (v as? TextView)?.text?.toString().orEmpty().ifEmpty { v.contentDescription?.toString().orEmpty() }
            if (t.isNotBlank()) println("   $t")
        }
        composeNodes().map { label(it) }.filter { it.isNotBlank() }.forEach { println("   $it") }
        unlabelled().size.takeIf { it > 0 }?.let { println("   ($it unlabelled controls: tap:@1..@$it)") }
        ShadowToast.getTextOfLatestToast()?.takeIf { it != toast }?.let { toast = it; println("   toast: $it") }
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
