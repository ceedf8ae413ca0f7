package app.ui.viewmodel;

import Dc.D_2;

import app.icons.ViewBindingLambda;

/**
 * id 0 accepts CampgroundUiEvent; any other id accepts CampingFiltersNavigation.
 */
public final class EmitForwarder implements Td.j {
    public final ViewBindingLambda action;
    public final int id;

    public EmitForwarder(ViewBindingLambda action, int i) {
        this.id = i;
        this.action = action;
    }

    @Override
    public final Object emit(Object obj, Hc.d_2 continuation) {
        // Every accepted value runs the same action, whatever its fields.
        switch (this.id) {
            case 0:
                // A null value passes the cast but fails instanceof, so it reaches the throw.
                if (((CampgroundUiEvent) obj) instanceof CampgroundUiEvent) {
                    this.action.invoke();
                    return D_2.a;
                }
                throw new Dc.g_2(0);
            default:
                if (((CampingFiltersNavigation) obj) instanceof CampingFiltersNavigation) {
                    this.action.invoke();
                    return D_2.a;
                }
                throw new Dc.g_2(0);
        }
    }
}
