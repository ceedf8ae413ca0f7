package app.reviews;

import androidx.lifecycle.ViewModel;

import androidx.collection.SparseArrayCompat;

public class ReviewViewModel extends ViewModel {
    /**
     * Shared factory with kind 0, so it always creates a ReviewViewModel.
     */
    public static final RatingSampleFactory defaultFactory = new RatingSampleFactory(0);
    public final SparseArrayCompat entries = new SparseArrayCompat(0);

    @Override // androidx.lifecycle.ViewModel
    public final void onCleared() {
        SparseArrayCompat checkboxState = this.entries;
        if (checkboxState.size() > 0) {
            // no stored entry has the expected type, so any entry fails the cast
            checkboxState.valueAt(0).getClass();
            throw new ClassCastException();
        }
        // Reached only when the state is empty: drops the value references.
        checkboxState.clear();
    }

    public ReviewViewModel() {
    }
}
