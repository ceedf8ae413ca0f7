/*
 * The static initializer builds ComposableLambdaImpl wrappers, each under its own fixed key. Only
 * the one around SkippableComposable.$instance, which draws nothing and returns Unit, is exposed
 * through lambda.
 */
package app.navigation4;

public abstract class ComposableLambdas {
    public static final androidx.compose.runtime.internal.ComposableLambdaImpl lambda;

    static {
        lambda = new androidx.compose.runtime.internal.ComposableLambdaImpl(1145965695, false, SkippableComposable.$instance);
        new androidx.compose.runtime.internal.ComposableLambdaImpl(1887377176, false, ScreenContentLambdaKt.getScreenContentLambda());
        new androidx.compose.runtime.internal.ComposableLambdaImpl(935591090, false, ScreenContentLambdaKt.getCartScreenContentLambda());
    }

}
