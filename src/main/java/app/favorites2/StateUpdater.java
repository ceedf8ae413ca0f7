package app.favorites2;

import Dc.D_2;

import Td.X;

import Rc.a_2;

public final class StateUpdater implements a_2 {
    public final int kind;
    public final MyFavoritesViewModel state;

    public StateUpdater(MyFavoritesViewModel state, int i) {
        this.kind = i;
        this.state = state;
    }

    @Override
    public final Object invoke() {
        // Kind 0 and every other kind differ only in the last boolean and the mask passed to
        // copy().
        int tag = this.kind;
        MyFavoritesViewModel viewmodel = this.state;
        // Each branch retries the compare-and-set until no other writer changed uiState between
        // the read and the write, so concurrent updates are not lost.
        switch (tag) {
            case 0:
                X stateFlow = viewmodel.uiState;
                Object current;
                do {
                    current = stateFlow.getValue();
                } while (
                        !stateFlow.j(current, MyFavoritesUiState.copy((MyFavoritesUiState) current, false, null, false, false, 15)));
                return D_2.a;
            default:
                X stateFlow2 = viewmodel.uiState;
                Object current2;
                do {
                    current2 = stateFlow2.getValue();
                } while (
                        !stateFlow2.j(current2, MyFavoritesUiState.copy((MyFavoritesUiState) current2, false, null, false, true, 12)));
                return D_2.a;
        }
    }
}
