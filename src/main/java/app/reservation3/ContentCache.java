package app.reservation3;

import composition.ComposableBlock;

public abstract class ContentCache {
    /**
     * Wraps EmptyStateContent once so every caller shares one composable instance.
     */
    public static final ComposableBlock cachedContent = new ComposableBlock(EmptyStateContent.INSTANCE, 1061942140, false);
}
