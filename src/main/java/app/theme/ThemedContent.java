/*
 * Runs as a two-stage Compose content function, with the stage chosen by kind. A non-zero kind
 * loads the icons, provides them through IconResources.iconLoader and nests a kind-0 instance
 * carrying the same scheme and content. Kind 0 wraps the content in MaterialTheme with the stored
 * color scheme and TypographyPresets.styles. Each stage calls skipToGroupEnd instead when its
 * changed-flag test and the composer's skipping state allow it.
 */
package app.theme;

import kotlin.Unit;

import androidx.compose.runtime.CompositionLocalKt;

import androidx.compose.runtime.Composer;

import androidx.compose.runtime.ComposerImpl;

import androidx.compose.runtime.ProvidedValue;

import androidx.compose.runtime.internal.ComposableLambda;

import androidx.compose.runtime.internal.ComposableLambdaKt;

import kotlin.jvm.functions.Function2;

import androidx.compose.material3.Typography;

import androidx.compose.material3.MaterialThemeKt;

import androidx.compose.material3.ColorScheme;

public final class ThemedContent implements Function2 {
    public final int kind;
    public final ColorScheme scheme;
    public final ComposableLambda content;

    public ThemedContent(ColorScheme scheme, ComposableLambda content, int kind) {
        this.kind = kind;
        this.scheme = scheme;
        this.content = content;
    }

    @Override
    public final Object invoke(Object composerParam, Object changedParam) {
        // Only kind 0 selects the theme stage. Every other value, not just one particular number,
        // falls to default and takes the icon stage.
        switch (this.kind) {
            case 0: {
                Composer composer = (Composer) composerParam;
                int changed = ((Number) changedParam).intValue();
                // nothing changed and the composer may skip: jump past this group
                if ((changed & 0xb) != 2 || !((ComposerImpl) composer).getSkipping()) {
                    // This is the material3 Typography built in TypographyPresets, not
                    // app.theme.Typography from this same package. The import makes the short name
                    // refer to material3.
                    Typography typography = TypographyPresets.styles;
                    MaterialThemeKt.MaterialTheme(scheme, null, typography, (Function2) content, composer, 384, 2);
                } else {
                    ((ComposerImpl) composer).skipToGroupEnd();
                }
                return Unit.INSTANCE;
            }
            default: {
                Composer composer = (Composer) composerParam;
                int changed = ((Number) changedParam).intValue();
                if ((changed & 0xb) != 2 || !((ComposerImpl) composer).getSkipping()) {
                    // Icons are loaded on each pass that is not skipped, and they are provided
                    // before the nested theme stage runs. That way anything inside MaterialTheme,
                    // including content, can read them from iconLoader.
                    ProvidedValue provided = IconResources.iconLoader.provides(IconResources.loadIcons(composer, 0));
                    CompositionLocalKt.CompositionLocalProvider(
                            provided,
                            (Function2) ComposableLambdaKt.rememberComposableLambda(-1650447541, true, new ThemedContent(scheme, content, 0), composer, 54),
                            composer, 56);
                } else {
                    ((ComposerImpl) composer).skipToGroupEnd();
                }
                return Unit.INSTANCE;
            }
        }
    }
}
