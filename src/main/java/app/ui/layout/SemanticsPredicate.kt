/*
 * Returns the nullable Boolean computed for the cast argument and request.a, with null treated as
 * true.
 */
package app.ui.layout

class SemanticsPredicate(
    private val request: V0.b_2,
    private val kind: Int
) : (Any?) -> Boolean {
    override fun invoke(p1: Any?): Boolean {
        val owner = p1 as V0.s_2
        val canRemove = V0.d_2.B(owner, request.a)
        return canRemove ?: true
    }
}
