/*
 * Wraps the shared sample content functions in ComposableLambdaImpl objects once, at class
 * initialization, so every caller reuses the same three instances.
 */
package calendar;

import androidx.compose.runtime.internal.ComposableLambda;

public abstract class ComposableLambdas {
    public static final ComposableLambda textLambda;
    public static final ComposableLambda iconLambda;
    public static final ComposableLambda sampleLambda;

    static {
        SampleContentLambda text = SampleContentLambda.text;
        textLambda = new androidx.compose.runtime.internal.ComposableLambdaImpl(1651298714, false, text);
        SampleContentLambda icon = SampleContentLambda.icon;
        iconLambda = new androidx.compose.runtime.internal.ComposableLambdaImpl(-864322631, false, icon);
        // ButtonContent.INSTANCE is wrapped directly rather than through a SampleContentLambda.
        sampleLambda = new androidx.compose.runtime.internal.ComposableLambdaImpl(1637862581, false, ButtonContent.INSTANCE);
    }
}
