/*
 * Flow collector that runs a stored action for each emitted item and ignores the item's contents.
 * id chooses the expected item type: 0 for CampgroundUiEvent and any other value for ToursSuccess.
 */
package app.ui.viewmodel;

import kotlin.NoWhenBranchMatchedException;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlinx.coroutines.flow.FlowCollector;

import app.icons.ViewBindingLambda;
import app.search.state.ToursSuccess;
import app.zentenix.state.CampgroundUiEvent;

public final class EmitForwarder implements FlowCollector {
    public final ViewBindingLambda action;
    public final int id;

    public EmitForwarder(ViewBindingLambda action, int i) {
        this.id = i;
        this.action = action;
    }

    @Override
    public final Object emit(Object item, Continuation continuation) {
        switch (this.id) {
            case 0:
                // The cast comes before the test, so an item of another type throws
                // ClassCastException. A null item fails the instanceof check and reaches the
                // NoWhenBranchMatchedException.
                if (((CampgroundUiEvent) item) instanceof CampgroundUiEvent) {
                    this.action.invoke();
                    return Unit.INSTANCE;
                }
                throw new NoWhenBranchMatchedException();
            default:
                if (((ToursSuccess) item) instanceof ToursSuccess) {
                    this.action.invoke();
                    return Unit.INSTANCE;
                }
                throw new NoWhenBranchMatchedException();
        }
    }
}
