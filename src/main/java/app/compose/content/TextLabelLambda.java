package app.compose.content;

import kotlin.Unit;

import androidx.compose.runtime.Composer;

import androidx.compose.ui.Modifier;

import kotlin.jvm.functions.Function2;

import app.zentenix.ComposeKeys;

import app.search.ui2.TextWidgets;

/**
 * Replays TextWidgets.upperCaseText with a captured text, colour, font size and modifier.
 */
public final class TextLabelLambda implements Function2 {
    public final String text;
    public final long color;
    public final long fontSize;
    public final Modifier style;

    public TextLabelLambda(String text, long color, long fontSize, Modifier modifier, int flags) {
        this.text = text;
        this.color = color;
        this.fontSize = fontSize;
        this.style = modifier;
    }

    @Override // Rc.Function2
    public final Object invoke(Object composer, Object changed) {
        Integer changedValue = (Integer) changed;
        String text = this.text;
        // The flag word for the call comes from ComposeKeys.changedFlags. It is given the
        // composer's changed value, the text and the parameter name "$text".
        int updatedFlags = ComposeKeys.changedFlags(changedValue, text, "$text", 1);
        ContentCalls.upperCaseText(text, this.color, this.fontSize, this.style, (Composer) composer, updatedFlags);
        return Unit.INSTANCE;
    }
}
