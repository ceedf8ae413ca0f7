/*
 * Function object that turns any sequence into its iterator.
 */
package sequences

object IteratorReference : Function1<Sequence<Any>, Iterator<Any?>> {
    override fun invoke(source: Sequence<Any>): Iterator<Any?> {
        return source.iterator()
    }
}
