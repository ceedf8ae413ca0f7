package app.compose

class ItemLambda(
    private val kind: Int,
    private val items: List<Any?>,
) : (Any?) -> Any? {
    @Suppress("UNCHECKED_CAST")
    override fun invoke(arg: Any?): Any? {
        // Kind 3 treats every item as a one-argument callback and calls each with arg, in list
        // order.
        if (kind == 3) {
            for (index in items.indices) {
                (items[index] as (Any?) -> Any?).invoke(arg)
            }
            return Unit
        }
        // The looked-up item is not used; the lookup only fails on an invalid index.
        items[(arg as Number).toInt()]
        return null
    }
}
