package app.reviews;

import androidx.lifecycle.ViewModel;

import state.CheckboxState;

public class ReviewViewModel extends ViewModel {
    /**
     * Shared factory with kind 0, so it always creates a ReviewViewModel.
     */
    public static final RatingSampleFactory defaultFactory = new RatingSampleFactory(0);
    public final CheckboxState entries = new CheckboxState(0);

    @Override // androidx.lifecycle.ViewModel
    public final void onCleared() {
        CheckboxState checkboxState = this.entries;
        if (checkboxState.size() > 0) {
            // no stored entry has the expected type, so any entry fails the cast
            checkboxState.valueAt(0).getClass();
            throw new ClassCastException();
        }
        // Reached only when the state is empty. Nulls the value slots up to count to drop
        // references, then resets count and the compaction flag.
        int i = checkboxState.count;
        Object[] objArr = checkboxState.values;
        for (int i2 = 0; i2 < i; i2++) {
            objArr[i2] = null;
        }
        checkboxState.count = 0;
        checkboxState.needsCompaction = false;
    }

    public ReviewViewModel() {
    }
}
