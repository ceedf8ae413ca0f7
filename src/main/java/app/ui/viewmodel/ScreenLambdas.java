/*
 * Caches four composable lambdas, each built once with its own fixed key. They wrap
 * TextButtonContent.contentZero and ScreenContent variants 0 to 2, and the boolean passed is false
 * for all four.
 */
package app.ui.viewmodel;

import androidx.compose.runtime.internal.ComposableLambdaImpl;

public abstract class ScreenLambdas {
    public static final ComposableLambdaImpl lambda0 = new ComposableLambdaImpl(-214038225, false, TextButtonContent.contentZero);
    public static final ComposableLambdaImpl lambda1 = new ComposableLambdaImpl(656697864, false, ScreenContent.variant0);
    public static final ComposableLambdaImpl lambda2 = new ComposableLambdaImpl(420080039, false, ScreenContent.variant1);
    public static final ComposableLambdaImpl lambda3 = new ComposableLambdaImpl(-2050613411, false, ScreenContent.variant2);
}
