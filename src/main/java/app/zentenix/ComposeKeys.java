package app.zentenix;

import androidx.compose.runtime.RecomposeScopeImplKt;

import kotlin.jvm.internal.Intrinsics;

/** The changed flags of a restarted composable call, after a null check of its key argument. */
public final class ComposeKeys {
    private ComposeKeys() {}

    public static int changedFlags(Object changed, Object value, String name, int mask) {
        Intrinsics.checkNotNullParameter(value, name);
        return RecomposeScopeImplKt.updateChangedFlags(((Number) changed).intValue() | mask);
    }
}
