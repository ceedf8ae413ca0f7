package app.availability;

import app.compose.runtime.ComposableLambda;

/**
 * One shared ComposableLambda, created once at class initialization and reused.
 */
public abstract class ShapeTokens {
    public static final ComposableLambda defaultStyle;

    static {
        TextButtonLabel textButtonLabel = TextButtonLabel.INSTANCE;
        defaultStyle = new ComposableLambda(textButtonLabel, -97977033, false);
    }
}
