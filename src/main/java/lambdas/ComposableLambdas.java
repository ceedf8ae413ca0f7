package lambdas;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.internal.ComposableLambda;
import androidx.compose.runtime.internal.ComposableLambdaKt;

/** Remembers a tracked composable lambda of the given key in the current composition. */
public final class ComposableLambdas {
    private ComposableLambdas() {}

    public static ComposableLambda composableLambda(int key, Object block, Composer composer) {
        return ComposableLambdaKt.rememberComposableLambda(key, true, block, composer, 0);
    }

    /** The same lambda as a plain composable function, the form library hosts take. */
    @SuppressWarnings("rawtypes")
    public static kotlin.jvm.functions.Function2 rememberComposableLambda(int key, Object block, Composer composer) {
        return composableLambda(key, block, composer);
    }
}
