/*
 * Sets one boolean in the favorites view model's UI state, the last argument of
 * MyFavoritesUiState.copy. Kind 0 sets it to false and any other kind sets it to true, while the
 * loading, refreshing, groups and empty values are carried over unchanged.
 */
package app.favorites2;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlinx.coroutines.flow.MutableStateFlow;

public final class StateUpdater implements Function0<Unit> {
    public final int kind;
    public final MyFavoritesViewModel state;

    public StateUpdater(MyFavoritesViewModel state, int i) {
        this.kind = i;
        this.state = state;
    }

    @Override
    public final Unit invoke() {
        int tag = this.kind;
        MyFavoritesViewModel viewmodel = this.state;
        switch (tag) {
            case 0:
                MutableStateFlow<MyFavoritesUiState> stateFlow = viewmodel.getUiState();
                MyFavoritesUiState current;
                // Compare-and-set loop: if another writer changes the value between the read and
                // the set, compareAndSet fails and the copy is rebuilt from the newer value, so no
                // concurrent update is lost.
                do {
                    current = stateFlow.getValue();
                } while (
                        !stateFlow.compareAndSet(current, current.copy(current.isLoading(), current.isRefreshing(), current.getGroups(), current.isEmpty(), false)));
                return Unit.INSTANCE;
            default:
                MutableStateFlow<MyFavoritesUiState> stateFlow2 = viewmodel.getUiState();
                MyFavoritesUiState current2;
                do {
                    current2 = stateFlow2.getValue();
                } while (
                        !stateFlow2.compareAndSet(current2, current2.copy(current2.isLoading(), current2.isRefreshing(), current2.getGroups(), current2.isEmpty(), true)));
                return Unit.INSTANCE;
        }
    }
}
