package app.search.state;

import app.compose.runtime.ComposableLambda;

/**
 * Holds two shared ComposableLambda instances. They are created once, when the class is first
 * initialized, and reused by every caller.
 */
public abstract class ColorTokens {
    public static final ComposableLambda primary;
    public static final ComposableLambda secondary;

    static {
        RetryButtonContent retryButtonContent = RetryButtonContent.INSTANCE;
        primary = new ComposableLambda(retryButtonContent, 718599801, false);
        secondary = new ComposableLambda(LoadingItemContent.INSTANCE, -1632948880, false);
    }
}
