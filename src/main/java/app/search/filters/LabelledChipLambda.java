/*
 * Holds the full argument set of a FilterWidgets.quantityStepper call and reissues it whenever
 * Compose invokes this object with a composer. The two strings are first handed to
 * StringBuilderAppender.checkParameters with their parameter names, and the stored flags travel to
 * the widget as its final argument.
 */
package app.search.filters;

import kotlin.Unit;

import androidx.compose.runtime.Composer;

import androidx.compose.runtime.RecomposeScopeImplKt;

import androidx.compose.ui.Modifier;

import kotlin.jvm.functions.Function0;

import kotlin.jvm.functions.Function2;

import app.search.ui2.FilterWidgets;

import app.support.StringBuilderAppender;

public final class LabelledChipLambda implements Function2 {
    public final Modifier style;
    public final String label;
    public final int count;
    public final String displayText;
    public final Function0 onClick;
    public final Function0 onLongClick;
    public final boolean selected;
    public final boolean enabled;
    public final int flags;

    public LabelledChipLambda(Modifier modifier, String label, int count, String displayText, Function0 onClick, Function0 onLongClick, boolean selected, boolean enabled, int changed, int flags) {
        this.style = modifier;
        this.label = label;
        this.count = count;
        this.displayText = displayText;
        this.onClick = onClick;
        this.onLongClick = onLongClick;
        this.selected = selected;
        this.enabled = enabled;
        this.flags = flags;
    }

    @Override // Rc.Function2
    public final Object invoke(Object composer, Object changed) {
        // The changed value is cast to Integer here, so a value of another type fails before any
        // widget call; it is used only as the first argument to checkParameters.
        Integer changedValue = (Integer) changed;
        String label = this.label;
        String displayText = this.displayText;
        // Runs before quantityStepper, so its handling of label and displayText comes before any
        // drawing; its return value is not used.
        StringBuilderAppender.checkParameters(changedValue, label, "$label", displayText, "$displayText");
        // The flag word is always updateChangedFlags(1), whatever the composer's changed value was. flags goes
        // through unchanged as the last argument.
        FilterWidgets.quantityStepper(this.style, this.label, this.count, this.displayText, this.onClick, this.onLongClick, this.selected, this.enabled, (Composer) composer, RecomposeScopeImplKt.updateChangedFlags(1), this.flags);
        return Unit.INSTANCE;
    }
}
