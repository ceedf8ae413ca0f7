package app.compose

/** A list row's click: hands the row's item ([include]) to the list's callback ([store]); [kind] names the list. */
class DispatchLambda(val kind: Int, val store: Any?, val include: Any?) : () -> Unit {
    @Suppress("UNCHECKED_CAST")
    override fun invoke() {
        (store as (Any?) -> Any?).invoke(include)
    }
}
