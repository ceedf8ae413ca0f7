/*
 * Function0 that reports how many items a LazyLayoutItemProvider holds, read at each call.
 */
package app.coroutines2;

import androidx.compose.foundation.lazy.layout.LazyLayoutItemProvider;
import kotlin.jvm.functions.Function0;

/**
 * Both kinds return source.getItemCount() boxed as an Integer, so kind has no effect.
 */
public final class ValueProviderLambda implements Function0 {
    public final int kind;
    /**
     * Queried on every invoke without caching, so the count follows the provider's current
     * content.
     */
    public final LazyLayoutItemProvider source;

    public ValueProviderLambda(LazyLayoutItemProvider source, int kind) {
        this.kind = kind;
        this.source = source;
    }

    @Override
    public final Object invoke() {
        LazyLayoutItemProvider source = this.source;
        switch (this.kind) {
            case 0:
                return Integer.valueOf(source.getItemCount());
            default:
                return Integer.valueOf(source.getItemCount());
        }
    }
}
