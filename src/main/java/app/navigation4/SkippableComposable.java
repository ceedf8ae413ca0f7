package app.navigation4;

import kotlin.Unit;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerImpl;

import kotlin.jvm.functions.Function2;

/**
 * One shared instance that draws nothing; every path returns Unit.INSTANCE.
 */
public final class SkippableComposable implements Function2 {
    public static final SkippableComposable $instance;
    static {
        $instance = new SkippableComposable();
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {

        Composer composer = (Composer) obj;
        int $changed = ((Number) obj2).intValue();
        // Nothing changed: let the composer skip this group if it can
        if (($changed & 11) == 2) {
            ComposerImpl composerImpl = (ComposerImpl) composer;
            // For example, $changed 2 or 6 gives 2 after masking with 11, but 3 gives 3. The group
            // is skipped only if getSkipping() also holds.
            if (composerImpl.getSkipping()) {
                composerImpl.skipToGroupEnd();
                return Unit.INSTANCE;
            }
        }

        return Unit.INSTANCE;
    }
}
