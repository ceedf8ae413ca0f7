/*
 * Shares one tracked value among a set of listeners, starting tracking when the first listener
 * joins and stopping when the last one leaves. Subclasses supply currentValue, onStart and onStop,
 * and push new values through setState. Every listener and state access runs under one lock. A
 * state change is delivered on the executor to a snapshot of the listeners, and only when the
 * value actually differs.
 */
package app.constraints2

import android.content.Context
import app.executor.MainThreadExecutor
import androidx.work.impl.constraints.ConstraintListener

internal abstract class ConstraintTracker<T>(context: Context, private val taskExecutor: MainThreadExecutor) {
    val appContext: Context = context.applicationContext
    private val lock = Any()
    private val listeners = LinkedHashSet<ConstraintListener<T>>()
    /**
     * Stays null until the first listener seeds it from currentValue, so the first setState always
     * notifies.
     */
    private var state: T? = null

    abstract val currentValue: T

    abstract fun onStart()
    abstract fun onStop()

    /** The first listener starts tracking from the current value; each new listener hears the state at once. */
    fun addListener(listener: ConstraintListener<T>) {
        synchronized(lock) {
            if (listeners.add(listener)) {
                if (listeners.size == 1) {
                    state = currentValue
                    onStart()
                }
                @Suppress("UNCHECKED_CAST")
                listener.onConstraintChanged(state as T)
            }
        }
    }

    /** The last listener removed stops tracking. */
    fun removeListener(listener: ConstraintListener<T>) {
        synchronized(lock) {
            if (listeners.remove(listener) && listeners.isEmpty()) onStop()
        }
    }

    fun setState(newState: T) {
        synchronized(lock) {
            val prevState = state
            if (prevState == null || prevState != newState) {
                state = newState
                // Copied under the lock, so listeners added or removed during delivery do not
                // change who hears this update.
                val listenersList = listeners.toList()
                taskExecutor.executor.execute { listenersList.forEach { it.onConstraintChanged(newState) } }
            }
        }
    }
}
