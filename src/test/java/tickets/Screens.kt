package tickets

import android.app.Activity
import android.content.Intent
import android.os.Looper
import backend.Backend
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** Opens [cls] with the extras as a launching screen would, and runs the main looper until [done] holds (the backend answers on other threads). */
fun <A : Activity> openScreen(cls: Class<A>, vararg extras: Pair<String, String>): A {
    val port = System.getProperty("r1s.backend.port").toInt()
    try {
        // the app (MyApplication) already took its address from the property
        if (Backend.start(port) != port) {
            Backend.stop()
            Backend.start(port)
        }
    } catch (e: java.net.BindException) {
        // the start command's backend, in another Robolectric sandbox, already serves this port
    }
    return Robolectric.buildActivity(cls, Intent(RuntimeEnvironment.getApplication(), cls).apply { extras.forEach { putExtra(it.first, it.second) } })
        .setup().get()
}

fun await(done: () -> Boolean) {
    repeat(400) {
        shadowOf(Looper.getMainLooper()).idle()
        if (done()) return
        Thread.sleep(25)
    }
    error("the screen did not load")
}
