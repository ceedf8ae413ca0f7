package calendar;

import androidx.compose.runtime.internal.ComposableLambda;

/**
 * Wraps the shared sample bodies once at class load, each under its own fixed integer key.
 */
public abstract class ComposableLambdas {
    public static final ComposableLambda textLambda;
    public static final ComposableLambda iconLambda;
    public static final ComposableLambda sampleLambda;

    static {
        SampleContentLambda text = SampleContentLambda.text;
        textLambda = new ComposableLambda(text, 1651298714, false);
        SampleContentLambda icon = SampleContentLambda.icon;
        iconLambda = new ComposableLambda(icon, -864322631, false);
        sampleLambda = new ComposableLambda(ButtonContent.INSTANCE, 1637862581, false);
    }
}
