/*
 * Holds one state object, created in the constructor by passing a ComposableFactory built from
 * initialValue, together with V_2.f, to d_2.N.
 */
package app.init;

import E0.V_2;
import E0.d_2;
import E0.i0_2;

import app.ui.layout.LayoutScope;

public final class StateHolder implements ShowRatesEvent {
    public final i0_2 state;

    public StateHolder(int initialValue, LayoutScope layoutScope) {
        i0_2 mutableState = d_2.N(new ComposableFactory(initialValue), V_2.f);
        this.state = mutableState;
    }
}
