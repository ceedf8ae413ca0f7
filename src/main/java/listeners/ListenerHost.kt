package listeners

/** A screen that lets others listen to it. */
interface ListenerHost {
    fun addListener(listener: () -> Unit)

    fun removeListener(listener: () -> Unit)
}
