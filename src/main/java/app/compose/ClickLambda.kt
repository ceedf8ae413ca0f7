/*
 * Turns a one-argument callback into a no-argument click handler that passes a fixed value picked
 * by kind: a tab event, a boolean, or a string for other kinds.
 */
package app.compose

class ClickLambda(
    private val onSelect: (Any?) -> Unit,
    private val kind: Int,
) : () -> Unit {
    override fun invoke() {
        when (kind) {
            0 -> onSelect(SearchEvent.BELBENOR)
            1 -> onSelect(SearchEvent.SITE_PASSES)
            2 -> onSelect(true)
            3 -> onSelect(false)
            4 -> onSelect(true)
            5 -> onSelect(false)
            6 -> onSelect("")
            else -> onSelect("")
        }
    }
}
