/*
 * Lazily iterates a transforming iterable, applying its transformer to each source element on
 * next.
 */
package sequences

class DayCell<T, R>(val sequence: TransformingIterable<T, R>) : Iterator<R> {
    val iterator: Iterator<T> = sequence.source.iterator()

    override fun next(): R = sequence.transformer(iterator.next())

    override fun hasNext(): Boolean = iterator.hasNext()
}
