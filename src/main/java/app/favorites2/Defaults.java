/*
 * Builds two Compose lambda singletons once, when the class is first loaded, each wrapping a
 * content function taken from FavoritesContent.INSTANCE and keyed by a fixed integer.
 */
package app.favorites2;

import androidx.compose.runtime.internal.ComposableLambda;
import androidx.compose.runtime.internal.ComposableLambdaKt;
import kotlin.jvm.functions.Function3;

public abstract class Defaults {
    public static final ComposableLambda primaryConfig;
    public static final ComposableLambda secondaryConfig;

    static {
        Function3 composable = FavoritesContent.INSTANCE.getItemContent();
        // The false argument makes this lambda instance untracked.
        primaryConfig = ComposableLambdaKt.composableLambdaInstance(-2131373169, false, composable);
        Function3 composable2 = FavoritesContent.INSTANCE.getButtonContent();
        secondaryConfig = ComposableLambdaKt.composableLambdaInstance(164201230, false, composable2);
    }
}
