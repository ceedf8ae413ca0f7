package account

import android.os.Looper
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.runBlocking
import org.robolectric.Shadows.shadowOf

/** Runs [block] off the main thread while the main looper keeps running, as the app's replies need it. */
internal fun <T> onIo(block: suspend () -> T): T {
    val job = CoroutineScope(Dispatchers.IO).async { block() }
    while (job.isActive) { shadowOf(Looper.getMainLooper()).idle(); Thread.sleep(20) }
    return runBlocking { job.await() }
}

/** Runs the main looper until [until] holds, for ten seconds at most. */
internal fun idle(until: () -> Boolean) {
    val end = System.currentTimeMillis() + 10_000
    while (!until() && System.currentTimeMillis() < end) { shadowOf(Looper.getMainLooper()).idle(); Thread.sleep(20) }
}
