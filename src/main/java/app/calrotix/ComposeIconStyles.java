/*
 * Holds two ComposableLambdaImpl wrappers built once at class load, each around one shared
 * ComposableIconRenderer instance, so every caller reuses the same two lambda objects.
 */
package app.calrotix;

public abstract class ComposeIconStyles {

    public static final androidx.compose.runtime.internal.ComposableLambdaImpl firstIconLambda;

    public static final androidx.compose.runtime.internal.ComposableLambdaImpl secondIconLambda;

    static {
        ComposableIconRenderer composableIconRenderer = ComposableIconRenderer.FIRST_ICON;
        firstIconLambda = new androidx.compose.runtime.internal.ComposableLambdaImpl(1910646236, false, composableIconRenderer);
        ComposableIconRenderer secondIconRenderer = ComposableIconRenderer.SECOND_ICON;
        secondIconLambda = new androidx.compose.runtime.internal.ComposableLambdaImpl(1478335557, false, secondIconRenderer);
    }
}
