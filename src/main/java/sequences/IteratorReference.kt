package sequences

/**
 * This is a stateless singleton. Each call delegates to the source's own iterator.
 */
object IteratorReference : Function1<ElementSource<Any>, Iterator<Any?>> {
    override fun invoke(source: ElementSource<Any>): Iterator<Any?> {
        return source.iterator()
    }
}
