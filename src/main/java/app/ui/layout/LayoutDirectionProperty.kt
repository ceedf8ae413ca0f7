package app.ui.layout

/**
 * Property reference reading the layout direction of a [ComposeViewHost].
 */
class LayoutDirectionProperty(private val host: ComposeViewHost) {

    operator fun invoke(): Any = get()

    fun get(): Any {
        // Read on each call; nothing is cached here.
        return host.composeLayoutDirection
    }
}
