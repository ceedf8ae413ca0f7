/*
 * Caches four composable lambdas, each built once with a fixed key. They wrap
 * TextButtonContent.contentOne and ScreenContent variants 3 to 5, which draw the same content as
 * the variants 0 to 2 that ScreenLambdas wraps.
 */
package app.ui.viewmodel;

import androidx.compose.runtime.internal.ComposableLambdaImpl;

public abstract class OtherScreenLambdas {
    public static final ComposableLambdaImpl lambda4 = new ComposableLambdaImpl(-1565570915, false, TextButtonContent.contentOne);
    public static final ComposableLambdaImpl lambda5 = new ComposableLambdaImpl(837587574, false, ScreenContent.variant3);
    public static final ComposableLambdaImpl lambda6 = new ComposableLambdaImpl(163520789, false, ScreenContent.variant4);
    public static final ComposableLambdaImpl lambda7 = new ComposableLambdaImpl(-1857065781, false, ScreenContent.variant5);
}
