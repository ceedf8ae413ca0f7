/*
 * Toggles one index in a shared list of selected indices held in a MutableState. When selecting is
 * true, the index is removed. Otherwise it is added while count is below 4; at count 4 or more the
 * list stays as it is and enabledState is set to true.
 */
package app.booking.dialog;

import androidx.compose.runtime.MutableState;

import java.util.ArrayList;
import java.util.List;

import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function0;

public final class SelectedDatesToggle implements Function0<Unit> {
    public final int count;
    public final int index;
    public final MutableState enabledState;
    public final MutableState selectedItems;
    public final boolean selecting;

    public SelectedDatesToggle(boolean selecting, int count, int index, MutableState selectedItems, MutableState enabledState) {
        this.selecting = selecting;
        this.count = count;
        this.index = index;
        this.selectedItems = selectedItems;
        this.enabledState = enabledState;
    }

    @Override
    public final Unit invoke() {
        boolean selecting = this.selecting;
        int index = this.index;
        MutableState selectedItems = this.selectedItems;

        // Every element whose int value equals index is dropped, so duplicates go as well. An
        // index not in the list leaves the new list equal to the old one.
        if (selecting) {
            float floatValue = CalendarPickerKt.outerPadding;
            ArrayList remaining = new ArrayList<>();
            for (Object item : (List) selectedItems.getValue()) {
                if (((Number) item).intValue() != index) {
                    remaining.add(item);
                }
            }
            selectedItems.setValue(remaining);
        } else if (this.count < 4) {
            float floatValue2 = CalendarPickerKt.outerPadding;
            // Example: list [5, 1] with index 3 becomes sorted [1, 3, 5]. With [1, 2, 3, 5] and
            // index 4, the sorted [1, 2, 3, 4, 5] is cut to [1, 2, 3, 4], dropping 5. An index
            // already present is added a second time.
            selectedItems.setValue(CollectionsKt.take(CollectionsKt.sorted(CollectionsKt.plus((List) selectedItems.getValue(), index)), 4));
        } else {
            float floatValue3 = CalendarPickerKt.outerPadding;
            Boolean enabled = Boolean.TRUE;
            this.enabledState.setValue(enabled);
        }
        return Unit.INSTANCE;
    }
}
