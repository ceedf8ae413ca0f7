/*
 * Maps an integer kind to one filter key string and passes that key to a FilterToggleAction when
 * invoked with no arguments, then returns Unit. One class serves every filter choice, with kind
 * fixed at construction.
 */
package app.search.filters;

import kotlin.Unit;

import kotlin.jvm.functions.Function0;

public final class FilterKeyCallback implements Function0 {
    public final int kind;
    public final FilterToggleAction target;

    public FilterKeyCallback(FilterToggleAction filterToggleAction, int kind) {
        this.kind = kind;
        this.target = filterToggleAction;
    }

    @Override // Rc.Function0
    public final Object invoke() {
        FilterToggleAction filterToggleAction = this.target;
        // Kinds 0 to 6 each select their own key; for example kind 3 sends "tour_types" to the
        // target.
        switch (kind) {
            case 0:
                filterToggleAction.invoke("recreation_site_type");
                return Unit.INSTANCE;
            case 1:
                filterToggleAction.invoke("allowable_equipment");
                return Unit.INSTANCE;
            case 2:
                filterToggleAction.invoke("start_time");
                return Unit.INSTANCE;
            case 3:
                filterToggleAction.invoke("tour_types");
                return Unit.INSTANCE;
            case 4:
                filterToggleAction.invoke("federal_agencies");
                return Unit.INSTANCE;
            case 5:
                filterToggleAction.invoke("activities_nearby");
                return Unit.INSTANCE;
            case 6:
                filterToggleAction.invoke("amenities");
                return Unit.INSTANCE;
            // Any other value, including negatives and anything from 7 up, lands here and sends
            // "electrical_hookup".
            default:
                filterToggleAction.invoke("electrical_hookup");
                return Unit.INSTANCE;
        }
    }
}
