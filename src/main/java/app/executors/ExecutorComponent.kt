/*
 * Builds coroutine dispatchers from executors held in a Firebase component container under the
 * Background, Lightweight, Blocking and UiThread qualifiers. Each instance stores an integer kind,
 * and create maps it to one of those qualifiers. The companion offers one ready factory for each
 * kind from 0 to 3.
 */
package app.executors

import com.google.firebase.annotations.concurrent.Background
import com.google.firebase.annotations.concurrent.Blocking
import com.google.firebase.annotations.concurrent.Lightweight
import com.google.firebase.annotations.concurrent.UiThread
import com.google.firebase.components.ComponentContainer
import com.google.firebase.components.ComponentFactory
import com.google.firebase.components.Qualified
import java.util.concurrent.Executor
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.asCoroutineDispatcher

// Wraps the executor registered under the qualifier selected by kind as a coroutine dispatcher
class ExecutorComponent(val kind: Int) : ComponentFactory<CoroutineDispatcher> {
    /**
     * Any kind other than 0, 1 or 2 falls through to the UI-thread executor, so kinds 3 and 7 give
     * the same dispatcher.
     */
    override fun create(container: ComponentContainer): CoroutineDispatcher =
        when (kind) {
            0 -> container.get(Qualified(Background::class.java, Executor::class.java)).asCoroutineDispatcher()
            1 -> container.get(Qualified(Lightweight::class.java, Executor::class.java)).asCoroutineDispatcher()
            2 -> container.get(Qualified(Blocking::class.java, Executor::class.java)).asCoroutineDispatcher()
            else -> container.get(Qualified(UiThread::class.java, Executor::class.java)).asCoroutineDispatcher()
        }

    companion object {
        @JvmField
        val backgroundExecutor = ExecutorComponent(0)

        @JvmField
        val lightweightExecutor = ExecutorComponent(1)

        @JvmField
        val blockingExecutor = ExecutorComponent(2)

        @JvmField
        val uiExecutor = ExecutorComponent(3)
    }
}
