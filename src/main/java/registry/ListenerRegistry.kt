package registry

import android.app.Activity

/** The listeners that a screen ([activity]) hands out through its ListenerHost. */
class ListenerRegistry(val kind: Int, val flag: Boolean) {
    var activity: Activity? = null

    val listeners = mutableListOf<() -> Unit>()

    fun addListener(listener: () -> Unit) {
        listeners += listener
    }

    fun removeListener(listener: () -> Unit) {
        listeners -= listener
    }
}
