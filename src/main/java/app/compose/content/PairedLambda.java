/*
 * Captures two Function0 callbacks, a Modifier, two long sizes and two ints, and on each
 * invocation hands them to ContentCalls.statusMessage together with the composer it receives, then
 * returns Unit.
 */
package app.compose.content;

import kotlin.Unit;

import androidx.compose.runtime.Composer;

import androidx.compose.runtime.RecomposeScopeImplKt;

import androidx.compose.ui.Modifier;

import kotlin.jvm.functions.Function0;

import kotlin.jvm.functions.Function2;

import app.search.ui2.TextWidgets;

public final class PairedLambda implements Function2 {
    public final Function0 first;
    public final Function0 second;
    public final Modifier style;
    public final long width;
    public final long height;
    public final int padding;
    public final int count;

    public PairedLambda(Function0 first, Function0 second, Modifier modifier, long width, long height, int padding, int count) {
        this.first = first;
        this.second = second;
        this.style = modifier;
        this.width = width;
        this.height = height;
        this.padding = padding;
        this.count = count;
    }

    @Override // Rc.Function2
    public final Object invoke(Object composer, Object changed) {
        ((Integer) changed).intValue();
        // Only padding, with its lowest bit set, feeds updateChangedFlags; the changed argument is
        // unboxed above but does not affect the call, and count goes through as the final
        // argument.
        ContentCalls.statusMessage(this.first, this.second, this.style, this.width, this.height, (Composer) composer, RecomposeScopeImplKt.updateChangedFlags(this.padding | 1), this.count);
        return Unit.INSTANCE;
    }
}
