package app.coroutines2;

import Rc.Function0;

/**
 * Both kinds return source.i() boxed as an Integer, so kind has no effect.
 */
public final class ValueProviderLambda implements Function0 {
    public final int kind;
    public final o0.y_2 source;

    public ValueProviderLambda(o0.y_2 source, int kind) {
        this.kind = kind;
        this.source = source;
    }

    @Override
    public final Object invoke() {
        o0.y_2 source = this.source;
        switch (this.kind) {
            case 0:
                return Integer.valueOf(source.i());
            default:
                return Integer.valueOf(source.i());
        }
    }
}
