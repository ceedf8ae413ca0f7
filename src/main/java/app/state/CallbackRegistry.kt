package app.state

/** Actions kept for later; runAll runs and forgets them. */
class CallbackRegistry {
    private val callbacks = ArrayList<() -> Any?>()

    fun register(callback: () -> Any?) {
        callbacks.add(callback)
    }

    fun runAll() {
        val pending = ArrayList(callbacks)
        callbacks.clear()
        pending.forEach { it() }
    }
}
