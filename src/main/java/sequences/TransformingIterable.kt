package sequences

/**
 * Elements pass through transformer lazily; none are transformed at construction.
 */
class TransformingIterable<T, R>(val source: ElementSource<T>, val transformer: Function1<T, R>) : ElementSource<R> {
    override fun iterator(): Iterator<R> {
        // Each call constructs a new iterator object that wraps this instance.
        return DayCell(this)
    }
}
