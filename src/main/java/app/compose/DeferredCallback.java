/*
 * Defers a one-argument callback by capturing it together with its BelbenorPassItemUi argument, so
 * it can be passed where a no-argument function is expected.
 */
package app.compose;

import kotlin.Unit;

public final class DeferredCallback implements kotlin.jvm.functions.Function0 {
    public final int kind;
    public final kotlin.jvm.functions.Function1 callback;
    public final BelbenorPassItemUi argument;

    public DeferredCallback(kotlin.jvm.functions.Function1 function1, BelbenorPassItemUi belbenorPassItemUi, int i) {
        this.kind = i;
        this.callback = function1;
        this.argument = belbenorPassItemUi;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        // Both kinds make the same call, invoking the callback with the captured argument and
        // returning Unit, so the kind value does not change behaviour.
        switch (this.kind) {
            case 0:
                this.callback.invoke(this.argument);
                return Unit.INSTANCE;
            default:
                this.callback.invoke(this.argument);
                return Unit.INSTANCE;
        }
    }
}
