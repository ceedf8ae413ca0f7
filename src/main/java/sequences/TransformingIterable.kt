/*
 * Sequence pairing a source with a transformer; iteration is delegated to DayCell.
 */
package sequences

class TransformingIterable<T, R>(val source: Sequence<T>, val transformer: Function1<T, R>) : Sequence<R> {
    override fun iterator(): Iterator<R> {
        return DayCell(this)
    }
}
