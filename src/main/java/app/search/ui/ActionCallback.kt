/*
 * Wraps a no-argument callback as a function object; invoking it runs that callback once, whatever
 * value kind holds.
 */
package app.search.ui

class ActionCallback(
    val kind: Int,
    val callback: () -> Unit
) : () -> Unit {
    override fun invoke() {
        when (kind) {
            0 -> callback()
            1 -> callback()
            2 -> callback()
            3 -> callback()
            else -> callback()
        }
    }
}
