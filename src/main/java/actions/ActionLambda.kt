package actions

/** Click actions built by the hand-written filter row; [kind] 26 removes one filter through the list's click handler. */
class ActionLambda(private val kind: Int, private val first: Any?, private val second: Any?) : () -> Unit {
    @Suppress("UNCHECKED_CAST")
    override fun invoke() {
        when (kind) {
            26 -> (first as (Any) -> Unit)(second!!)
            else -> {}
        }
    }
}
