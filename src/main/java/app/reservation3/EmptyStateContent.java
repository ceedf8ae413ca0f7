/*
 * A stateless composable body, shared as INSTANCE, that draws the picker field's trailing icon
 * tinted with the theme's icon color. It is invoked by the composition with the composer and the
 * change flags.
 */
package app.reservation3;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerImpl;

import app.theme.R1SColors;
import app.theme.ThemeProvider;
import app.ui2.PainterResources;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

import app.actions2.Icon;
import com.seltalor.r1smobile.R;

public final class EmptyStateContent implements Function2 {
    public static final EmptyStateContent INSTANCE = new EmptyStateContent();

    @Override // Function2
    public final Object invoke(Object composerArg, Object changed) {
        ComposerImpl composerImpl;
        Composer composer = (Composer) composerArg;
        // Skips the group when nothing changed and the composer allows skipping
        if ((((Number) changed).intValue() & 11) != 2 || !(composerImpl = (ComposerImpl) composer).getSkipping()) {
            // The tint comes from the value consumed from ThemeProvider.typography, cast to
            // R1SColors, so it follows whatever theme the surrounding composition provides. No
            // content description or modifier is passed.
            Icon.render(PainterResources.painterResource(R.drawable.ic_picker_field_trailing, 0, composer), null, null, ((R1SColors) ((ComposerImpl) composer).consume(ThemeProvider.typography)).getIconColor(), composer, 56, 4);
        } else {
            // Skipping keeps the icon emitted in the last composition instead of drawing it again.
            composerImpl.skipToGroupEnd();
        }
        return Unit.INSTANCE;
    }
}
