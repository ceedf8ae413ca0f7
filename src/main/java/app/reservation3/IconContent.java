/*
 * A composable body that draws one icon from a drawable resource id with a fixed tint at size 24.
 * Each instance keeps its own resource and tint, so this one class serves any icon. It draws only
 * when its inputs changed or the composer cannot skip.
 */
package app.reservation3;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerImpl;

import app.ui2.PainterResources;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

import layout.SizeModifiers;

import app.actions2.Icon;

import androidx.compose.ui.Modifier;

public final class IconContent implements Function2 {
    public final int iconRes;
    /**
     * Packed color value, passed unchanged to Icon.render as the tint.
     */
    public final long tint;

    public IconContent(int iconRes, long tint) {
        this.iconRes = iconRes;
        this.tint = tint;
    }

    @Override // Function2
    public final Object invoke(Object composerArg, Object changed) {
        ComposerImpl composerImpl;
        Composer composer = (Composer) composerArg;
        // Skips the group when nothing changed and the composer allows skipping
        if ((((Number) changed).intValue() & 11) != 2 || !(composerImpl = (ComposerImpl) composer).getSkipping()) {
            // Unlike EmptyStateContent, this passes a size modifier of 24 on Modifier.Companion
            // and the stored tint instead of a theme color. No content description is passed.
            Icon.render(PainterResources.painterResource(this.iconRes, 0, composer), null, SizeModifiers.size(Modifier.Companion, 24), this.tint, composer, 440, 0);
        } else {
            composerImpl.skipToGroupEnd();
        }
        return Unit.INSTANCE;
    }
}
