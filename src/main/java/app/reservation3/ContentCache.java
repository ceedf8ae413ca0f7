/*
 * Keeps one composable lambda wrapping EmptyStateContent, created once when the class loads.
 */
package app.reservation3;

import androidx.compose.runtime.internal.ComposableLambdaImpl;

public abstract class ContentCache {
    public static final ComposableLambdaImpl cachedContent = new ComposableLambdaImpl(1061942140, false, EmptyStateContent.INSTANCE);
}
