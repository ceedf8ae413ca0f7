package composables;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.internal.ComposableLambda;
import androidx.compose.runtime.internal.ComposableLambdaKt;

/** Remembers a tracked composable lambda of the given key in the current composition. */
public final class ComposableLambdaFactory {
    private ComposableLambdaFactory() {}

    public static ComposableLambda remember(int key, Object block, Composer composer) {
        return ComposableLambdaKt.rememberComposableLambda(key, true, block, composer, 0);
    }
}
