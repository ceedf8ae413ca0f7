/*
 * Builds two shared composable lambdas once at class load: primary wraps the retry button content,
 * and secondary wraps the loading item content.
 */
package app.search.state;

import androidx.compose.runtime.internal.ComposableLambda;
import androidx.compose.runtime.internal.ComposableLambdaKt;

public abstract class ColorTokens {
    public static final ComposableLambda primary;
    public static final ComposableLambda secondary;

    static {
        primary = ComposableLambdaKt.composableLambdaInstance(718599801, false, RetryButtonContentKt.getRetryButtonContent());
        secondary = ComposableLambdaKt.composableLambdaInstance(-1632948880, false, LoadingItemContentKt.getLoadingItemContent());
    }
}
