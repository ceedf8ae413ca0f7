package app.ui2

import androidx.compose.foundation.lazy.layout.LazyLayoutItemProvider
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.EmptyCoroutineContext

/**
 * Returns the current index of [key], or [index] when the key is null, there are no items,
 * the item at [index] still has that key, or the key isn't found.
 */
fun resolveIndex(index: Int, key: Any?, itemProvider: LazyLayoutItemProvider): Int {
    if (key != null && itemProvider.itemCount != 0) {
        // Keeps the index without a lookup when the item there still has the key.
        if (index < itemProvider.itemCount && key == itemProvider.getKey(index)) {
            return index
        }
        val resolved = itemProvider.getIndex(key)
        // getIndex returns -1 for an unknown key, so the old index is kept.
        if (resolved != -1) return resolved
    }
    return index
}

public operator fun <E : CoroutineContext.Element> CoroutineContext.Element.get(key: CoroutineContext.Key<E>): E? =
    if (this.key == key) {
        // The cast holds because matching keys imply the element type E.
        @Suppress("UNCHECKED_CAST")
        this as E
    } else {
        null
    }

public fun CoroutineContext.Element.minusKey(key: CoroutineContext.Key<*>): CoroutineContext =
    if (this.key == key) EmptyCoroutineContext else this

public fun CoroutineContext.Element.plus(context: CoroutineContext): CoroutineContext =
    if (context === EmptyCoroutineContext) {
        this
    } else {
        // Each element of context replaces any element with the same key in this.
        context.fold<CoroutineContext>(this) { acc, element -> acc.minusKey(element.key) + element }
    }
