/*
 * Renders a captured string through Text.draw when invoked with a composer, using a copy of the
 * captured TextStyle with the captured color applied. The composer's changed value decides whether
 * drawing is skipped.
 */
package app.compose.content;

import app.actions2.Text;

import kotlin.Unit;

import androidx.compose.runtime.Composer;

import androidx.compose.runtime.ComposerImpl;

import androidx.compose.ui.Modifier;

import kotlin.jvm.functions.Function2;

import androidx.compose.ui.text.TextStyle;

public final class TextBlockLambda implements Function2 {
    public final TextStyle textParams;
    public final long color;
    public final String text;
    public final Modifier style;
    public final long lineHeight;

    public TextBlockLambda(TextStyle textStyle, long color, String text, Modifier modifier, long lineHeight) {
        this.textParams = textStyle;
        this.color = color;
        this.text = text;
        this.style = modifier;
        this.lineHeight = lineHeight;
    }

    @Override // Rc.Function2
    public final Object invoke(Object composerObject, Object changed) {
        Composer composer = (Composer) composerObject;
        // Nothing changed: let the composer skip this group when it can
        if ((((Number) changed).intValue() & 11) == 2) {
            ComposerImpl composerImpl = (ComposerImpl) composer;
            if (composerImpl.getSkipping()) {
                composerImpl.skipToGroupEnd();
                return Unit.INSTANCE;
            }
        }
        // The style is built fresh on each run by ContentCalls.copyStyle, with color in the third
        // slot and the other overrides passed as 0L or null plus a trailing int; lineHeight goes
        // to Text.draw as its third argument and the remaining text options are fixed values.
        Text.draw(this.text, this.style, this.lineHeight, 0L, null, null, 0L, null, null, 0L, 2, false, 1, 0, ContentCalls.copyStyle(this.textParams, 0L, this.color, null, null, null, 0L, 0L, null, 16777213), composer, 0, 0, 55288);
        return Unit.INSTANCE;
    }
}
