package reservations

import android.app.Activity
import android.content.Intent
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import com.seltalor.r1smobile.api.accountAPI
import com.seltalor.r1smobile.api.services.SyncService
import com.seltalor.r1smobile.model.LoginRequest
import com.seltalor.r1smobile.utilities.preferences.PreferenceHelper
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf

/** What the reservation screens' tests share: a signed-in account, an opened activity and the texts it shows. */
object Screen {
    /** Runs [block] on IO while the main looper answers the calls (they come back through it). */
    fun <T> call(block: suspend () -> T): T {
        val job = CoroutineScope(Dispatchers.IO).async { block() }
        while (job.isActive) { shadowOf(Looper.getMainLooper()).idle(); Thread.sleep(20) }
        return runBlocking { job.await() }
    }

    /**
     * Signs in; the token also goes to this test's preferences, since the app's API objects read the preferences of
     * the Application they were first used in, and Robolectric gives each test a new one.
     */
    fun signIn(email: String = "ada@example.com", password: String = "Campfire1") {
        val session = call { accountAPI.login(LoginRequest(email, password, "test")).first() }!!
        PreferenceHelper().apply { setAccessToken(session.accessToken); setAccountId(session.account?.accountId) }
    }

    /** Signs in and runs the account sync that follows a login, which stores the account's reservations. */
    fun signInAndSync() {
        signIn()
        call { SyncService.shared().syncNowFromOtherCoroutineScope() }
    }

    fun <A : Activity> open(cls: Class<A>, intent: Intent? = null): A =
        Robolectric.buildActivity(cls, intent).setup().get()

    /** The texts on [activity]'s screen, views and Compose nodes, after the calls it made have answered. */
    fun texts(activity: Activity, settleMillis: Long = 1500): List<String> {
        val end = System.currentTimeMillis() + settleMillis
        while (System.currentTimeMillis() < end) { shadowOf(Looper.getMainLooper()).idle(); Thread.sleep(20) }
        return texts(activity.window.decorView)
    }

    /** The texts in the window of [root] (a dialog's), views and Compose nodes, as they stand. */
    fun texts(root: View): List<String> {
        val views = views(root)
        val nodes = views.filterIsInstance<ViewRootForTest>().flatMap { nodes(it.semanticsOwner.unmergedRootSemanticsNode) }
        return views.mapNotNull { (it as? TextView)?.text?.toString() } +
            nodes.mapNotNull { it.config.getOrNull(SemanticsProperties.Text)?.joinToString(" ") { t -> t.text } }
    }

    /** Clicks the first Compose node showing [text] that is clickable itself or through a parent. */
    fun tap(activity: Activity, text: String): Boolean = tap(activity.window.decorView, text)

    /** As tap(activity, text), in the window of [root] (a dialog's). */
    fun tap(root: View, text: String): Boolean {
        val nodes = views(root).filterIsInstance<ViewRootForTest>().flatMap { nodes(it.semanticsOwner.unmergedRootSemanticsNode) }
        val click = nodes.filter { n -> n.config.getOrNull(SemanticsProperties.Text)?.any { it.text == text } == true }
            .firstNotNullOfOrNull { n -> generateSequence(n) { it.parent }.firstNotNullOfOrNull { it.config.getOrNull(SemanticsActions.OnClick) } }
        return click?.action?.invoke() ?: false
    }

    inline fun <reified T : View> view(activity: Activity): T = views(activity.window.decorView).filterIsInstance<T>().first()

    fun views(view: View): List<View> =
        listOf(view) + if (view is ViewGroup) (0 until view.childCount).flatMap { views(view.getChildAt(it)) } else emptyList()

    /** The Compose nodes in the window of [root], unmerged. */
    fun nodes(root: View): List<SemanticsNode> = views(root).filterIsInstance<ViewRootForTest>().flatMap { nodes(it.semanticsOwner.unmergedRootSemanticsNode) }

    private fun nodes(node: SemanticsNode): List<SemanticsNode> = listOf(node) + node.children.flatMap { nodes(it) }
}
