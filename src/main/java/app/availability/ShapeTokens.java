/*
 * Builds one shared composable lambda, once at class load, whose content is
 * TextButtonLabel.INSTANCE.
 */
package app.availability;

import androidx.compose.runtime.internal.ComposableLambda;

public abstract class ShapeTokens {
    public static final ComposableLambda defaultStyle;

    static {
        TextButtonLabel textButtonLabel = TextButtonLabel.INSTANCE;
        defaultStyle = new androidx.compose.runtime.internal.ComposableLambdaImpl(-97977033, false, textButtonLabel);
    }
}
