package app.ui.layout

import android.view.View

/**
 * Property reference reading the layout direction of a [View].
 */
class LayoutDirectionProperty(private val host: View) {

    operator fun invoke(): Any = get()

    fun get(): Any {
        // Read on each call; nothing is cached here.
        return host.layoutDirection
    }
}
