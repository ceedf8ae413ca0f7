/*
 * Stores the arguments of one TextWidgetsKt.ratingSummary call and replays that call each time it
 * is invoked as a two-argument function with a composer and a changed value.
 */
package app.compose.content;

import kotlin.Unit;

import androidx.compose.runtime.Composer;


import androidx.compose.ui.Modifier;

import kotlin.jvm.functions.Function2;

import app.search.ui2.TextWidgetsKt;

public final class IconLabelLambda implements Function2 {
    public final Modifier style;
    public final float alpha;
    public final int iconRes;
    public final String label;
    public final int flags;
    public final int extra;

    public IconLabelLambda(Modifier modifier, float alpha, int iconRes, String label, int flags, int extra) {
        this.style = modifier;
        this.alpha = alpha;
        this.iconRes = iconRes;
        this.label = label;
        this.flags = flags;
        this.extra = extra;
    }

    @Override // Rc.Function2
    public final Object invoke(Object composer, Object changed) {
        ((Integer) changed).intValue();
        // The incoming changed value is only unboxed, so a non-Integer fails the cast; the flag
        // word sent on is flags with its lowest bit set, passed through updateChangedFlags.
        TextWidgetsKt.ratingSummary(this.style, this.alpha, this.iconRes, this.label, (Composer) composer, androidx.compose.runtime.RecomposeScopeImplKt.updateChangedFlags(this.flags | 1), this.extra);
        return Unit.INSTANCE;
    }
}
