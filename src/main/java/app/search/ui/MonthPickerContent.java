/*
 * Keeps the arguments of one ThemeProvider call so that Compose can run the call again when it
 * restarts that scope. Invoke replays them into the composer it receives and ignores its Integer
 * argument.
 */
package app.search.ui;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.runtime.internal.ComposableLambda;

import app.theme.ThemeProviderKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

/** Recomposes ThemeProviderKt.ThemeProvider with the arguments of the call that it restarts. */
public final class MonthPickerContent implements Function2<Composer, Integer, Unit> {
    /**
     * These values are captured at the first call and replayed unchanged on every invoke.
     */
    private final boolean darkTheme;
    private final ComposableLambda content;
    private final int changed;
    private final int defaultMask;

    public MonthPickerContent(boolean darkTheme, ComposableLambda content, int changed, int defaultMask) {
        this.darkTheme = darkTheme;
        this.content = content;
        this.changed = changed;
        this.defaultMask = defaultMask;
    }

    @Override
    public Unit invoke(Composer composer, Integer unused) {
        // The saved flags get their lowest bit set and pass through updateChangedFlags, while
        // defaultMask goes through as saved.
        ThemeProviderKt.ThemeProvider(darkTheme, content, composer, RecomposeScopeImplKt.updateChangedFlags(changed | 1), defaultMask);
        return Unit.INSTANCE;
    }
}
