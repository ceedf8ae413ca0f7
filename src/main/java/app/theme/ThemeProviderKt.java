/*
 * Defines the app's light and dark colour sets, each an R1SColors palette plus a Material
 * ColorScheme, and ThemeProvider, a composable that applies one pair. darkTheme comes from the
 * caller or, when defaulted, from the system dark-mode check. ThemeProvider runs a side effect
 * with the host view and the chosen Material scheme. It then provides the palette through
 * localColorScheme and renders the content inside ThemedContent with the Material scheme.
 */
package app.theme;

import androidx.compose.material3.ColorScheme;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerImpl;
import androidx.compose.runtime.CompositionLocalKt;
import androidx.compose.runtime.EffectsKt;
import androidx.compose.runtime.ProvidableCompositionLocal;
import androidx.compose.runtime.ScopeUpdateScope;
import androidx.compose.runtime.StaticProvidableCompositionLocal;
import androidx.compose.runtime.internal.ComposableLambda;
import androidx.compose.runtime.internal.ComposableLambdaKt;


import android.view.View;

import androidx.compose.ui.graphics.ColorKt;
import androidx.compose.ui.platform.AndroidCompositionLocals_androidKt;

import app.search.ProviderFactory;
import app.search.ui.MonthPickerContent;

import com.seltalor.r1smobile.utilities.ExtensionsKt;

import kotlin.jvm.functions.Function2;

public abstract class ThemeProviderKt {
    /**
     * Fully opaque white in ARGB form.
     */
    private static final long white = ColorKt.Color(0xFFFFFFFFL);

    /**
     * Passes the sixty surface shades in order, except that 57 and 58 come before 55 and 56.
     * darkPalette keeps that order with base shades, so a slot change here needs the same change
     * there. The trailing flag is false here and true in darkPalette.
     */
    public static final R1SColors lightPalette = R1SColors.of(SurfaceColors.surfaceShade01, SurfaceColors.surfaceShade02,
            SurfaceColors.surfaceShade03, SurfaceColors.surfaceShade04, SurfaceColors.surfaceShade05,
            SurfaceColors.surfaceShade06, SurfaceColors.surfaceShade07, SurfaceColors.surfaceShade08,
            SurfaceColors.surfaceShade09, SurfaceColors.surfaceShade10, SurfaceColors.surfaceShade11,
            SurfaceColors.surfaceShade12, SurfaceColors.surfaceShade13, SurfaceColors.surfaceShade14,
            SurfaceColors.surfaceShade15, SurfaceColors.surfaceShade16, SurfaceColors.surfaceShade17,
            SurfaceColors.surfaceShade18, SurfaceColors.surfaceShade19, SurfaceColors.surfaceShade20,
            SurfaceColors.surfaceShade21, SurfaceColors.surfaceShade22, SurfaceColors.surfaceShade23,
            SurfaceColors.surfaceShade24, SurfaceColors.surfaceShade25, SurfaceColors.surfaceShade26,
            SurfaceColors.surfaceShade27, SurfaceColors.surfaceShade28, SurfaceColors.surfaceShade29,
            SurfaceColors.surfaceShade30, SurfaceColors.surfaceShade31, SurfaceColors.surfaceShade32,
            SurfaceColors.surfaceShade33, SurfaceColors.surfaceShade34, SurfaceColors.surfaceShade35,
            SurfaceColors.surfaceShade36, SurfaceColors.surfaceShade37, SurfaceColors.surfaceShade38,
            SurfaceColors.surfaceShade39, SurfaceColors.surfaceShade40, SurfaceColors.surfaceShade41,
            SurfaceColors.surfaceShade42, SurfaceColors.surfaceShade43, SurfaceColors.surfaceShade44,
            SurfaceColors.surfaceShade45, SurfaceColors.surfaceShade46, SurfaceColors.surfaceShade47,
            SurfaceColors.surfaceShade48, SurfaceColors.surfaceShade49, SurfaceColors.surfaceShade50,
            SurfaceColors.surfaceShade51, SurfaceColors.surfaceShade52, SurfaceColors.surfaceShade53,
            SurfaceColors.surfaceShade54, SurfaceColors.surfaceShade57, SurfaceColors.surfaceShade58,
            SurfaceColors.surfaceShade55, SurfaceColors.surfaceShade56, SurfaceColors.surfaceShade59,
            SurfaceColors.surfaceShade60, false);
    public static final R1SColors darkPalette = R1SColors.of(BaseColors.baseShade01, BaseColors.baseShade02,
            BaseColors.baseShade03, BaseColors.baseShade04, BaseColors.baseShade05, BaseColors.baseShade06,
            BaseColors.baseShade07, BaseColors.baseShade08, BaseColors.baseShade09, BaseColors.baseShade10,
            BaseColors.baseShade11, BaseColors.baseShade12, BaseColors.baseShade13, BaseColors.baseShade14,
            BaseColors.baseShade15, BaseColors.baseShade16, BaseColors.baseShade17, BaseColors.baseShade18,
            BaseColors.baseShade19, BaseColors.baseShade20, BaseColors.baseShade21, BaseColors.baseShade22,
            BaseColors.baseShade23, BaseColors.baseShade24, BaseColors.baseShade25, BaseColors.baseShade26,
            BaseColors.baseShade27, BaseColors.baseShade28, BaseColors.baseShade29, BaseColors.baseShade30,
            BaseColors.baseShade31, BaseColors.baseShade32, BaseColors.baseShade33, BaseColors.baseShade34,
            BaseColors.baseShade35, BaseColors.baseShade36, BaseColors.baseShade37, BaseColors.baseShade38,
            BaseColors.baseShade39, BaseColors.baseShade40, BaseColors.baseShade41, BaseColors.baseShade42,
            BaseColors.baseShade43, BaseColors.baseShade44, BaseColors.baseShade45, BaseColors.baseShade46,
            BaseColors.baseShade47, BaseColors.baseShade48, BaseColors.baseShade49, BaseColors.baseShade50,
            BaseColors.baseShade51, BaseColors.baseShade52, BaseColors.baseShade53, BaseColors.baseShade54,
            BaseColors.baseShade57, BaseColors.baseShade58, BaseColors.baseShade55, BaseColors.baseShade56,
            BaseColors.baseShade59, BaseColors.baseShade60, true);
    /**
     * Matches darkColors slot for slot, with SurfaceColors and BaseColors swapped and white in the
     * same slots. The light set is built through lightScheme and the dark set through darkScheme.
     */
    public static final ColorScheme lightColors = ComposeValues.lightScheme(AccentColors.accentShade01, white, SurfaceColors.surfaceShade29,
            SurfaceColors.surfaceShade12, SurfaceColors.surfaceShade25, AccentColors.accentShade02, white,
            SurfaceColors.surfaceShade21, SurfaceColors.surfaceShade12, AccentColors.accentShade03, white,
            SurfaceColors.surfaceShade23, SurfaceColors.surfaceShade12, SurfaceColors.surfaceShade11,
            SurfaceColors.surfaceShade12, SurfaceColors.surfaceShade07, SurfaceColors.surfaceShade12,
            SurfaceColors.surfaceShade09, SurfaceColors.surfaceShade13, AccentColors.accentShade01,
            BaseColors.baseShade07, BaseColors.baseShade12, SurfaceColors.surfaceShade18, white,
            SurfaceColors.surfaceShade22, SurfaceColors.surfaceShade18, SurfaceColors.surfaceShade10,
            SurfaceColors.surfaceShade04);
    public static final ColorScheme darkColors = ComposeValues.darkScheme(AccentColors.accentShade01, white, BaseColors.baseShade29,
            BaseColors.baseShade12, BaseColors.baseShade25, AccentColors.accentShade02, white, BaseColors.baseShade21,
            BaseColors.baseShade12, AccentColors.accentShade03, white, BaseColors.baseShade23, BaseColors.baseShade12,
            BaseColors.baseShade11, BaseColors.baseShade12, BaseColors.baseShade07, BaseColors.baseShade12,
            BaseColors.baseShade09, BaseColors.baseShade13, AccentColors.accentShade01, SurfaceColors.surfaceShade07,
            SurfaceColors.surfaceShade12, BaseColors.baseShade18, white, BaseColors.baseShade22, BaseColors.baseShade18,
            BaseColors.baseShade10, BaseColors.baseShade04);
    /**
     * A static composition local: a new provided value recomposes the whole provided subtree
     * rather than only its readers. Reads outside any provider fall back to the ProviderFactory's
     * value.
     */
    public static final ProvidableCompositionLocal<R1SColors> localColorScheme = new StaticProvidableCompositionLocal(new ProviderFactory(29));

    /**
     * When bit 0 of defaultMask is set, darkTheme was not supplied and is resolved here. changed
     * carries the caller's per-argument change bits and is handed on unchanged to the restart
     * block.
     */
    public static final void ThemeProvider(boolean darkTheme, ComposableLambda content, Composer composer, int changed, int defaultMask) {
        ComposerImpl composerImpl = (ComposerImpl) composer.startRestartGroup(-1242139445);
        // Worked case with changed = 16 and darkTheme supplied. Unchanged, it gives 2 | 16 = 18,
        // which masks to 18, so the body is skipped when the composer allows. Changed, it gives 4
        // | 16 = 20, which masks to 16, so the body runs. With changed = 0 the masked value is 2
        // or 0, so the body always runs.
        if (((((defaultMask & 1) == 0 && composerImpl.changed(darkTheme) ? 4 : 2) | changed) & 0x5b) == 18 && composerImpl.getSkipping()) {
            composerImpl.skipToGroupEnd();
        } else {
            // When bit 0 of changed is set and the defaults are still valid, the default step is
            // skipped and darkTheme keeps the passed value. Otherwise a defaulted darkTheme is
            // replaced by the system check.
            composerImpl.startDefaults();
            if ((changed & 1) != 0 && !composerImpl.getDefaultsInvalid()) {
                composerImpl.skipToGroupEnd();
            } else if ((defaultMask & 1) != 0) {
                darkTheme = ExtensionsKt.isDarkSystemEnabled(composerImpl, 0);
            }
            composerImpl.endDefaults();
            // Both choices come from the same flag, so the Material scheme and the app palette are
            // always the matching light or dark pair.
            ColorScheme materialColors = darkTheme ? darkColors : lightColors;
            R1SColors rsColorScheme = darkTheme ? darkPalette : lightPalette;
            // The host view, read from the composition, decides whether the side effect runs and
            // is handed to it.
            View view = (View) composerImpl.consume(AndroidCompositionLocals_androidKt.getLocalView());
            // This group must be closed by the endReplaceGroup() below on every path, including when the
            // effect is skipped.
            composerImpl.startReplaceGroup(622983470);
            // the window side effect is skipped in layout previews
            if (!view.isInEditMode()) {
                // SideEffect runs its lambda after each applied composition of this call, so the
                // view gets the scheme and flag from the latest pass.
                EffectsKt.SideEffect(new CoroutineLambda(view, materialColors, darkTheme), composerImpl, 0);
            }
            composerImpl.endReplaceGroup();
            // The palette is provided to everything the content composes. rememberComposableLambda
            // keeps one ThemedContent lambda across recompositions and updates it with the current
            // Material scheme and content.
            CompositionLocalKt.CompositionLocalProvider(localColorScheme.provides(rsColorScheme),
                    (Function2) ComposableLambdaKt.rememberComposableLambda(-1827497973, true, new ThemedContent(materialColors, content, 1), composerImpl, 54), composerImpl, 56);
        }
        // A null scope means nothing in the body needs a restart. Otherwise the stored block is a
        // MonthPickerContent holding the four arguments, with darkTheme possibly already resolved
        // from the system check.
        ScopeUpdateScope scope = composerImpl.endRestartGroup();
        if (scope != null) {
            scope.updateScope(new MonthPickerContent(darkTheme, content, changed, defaultMask));
        }
    }
}
