package app.booking.dialog;

import Dc.D_2;

import E0.b0_2;

import java.util.ArrayList;
import java.util.List;

/**
 * Toggles index in the selected list, capping additions by count.
 */
public final class SelectedDatesToggle implements Rc.a_2 {
    public final int count;
    public final int index;
    public final b0_2 enabledState;
    public final b0_2 selectedItems;
    public final boolean selecting;

    public SelectedDatesToggle(boolean selecting, int count, int index, b0_2 selectedItems, b0_2 enabledState) {
        this.selecting = selecting;
        this.count = count;
        this.index = index;
        this.selectedItems = selectedItems;
        this.enabledState = enabledState;
    }

    @Override
    public final Object invoke() {
        boolean selecting = this.selecting;
        int index = this.index;
        b0_2 selectedItems = this.selectedItems;

        // When selecting, every entry equal to index is removed, including duplicates. For
        // example, [2, 5, 2] with index 2 becomes [5]. The old list is never mutated.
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
            selectedItems.setValue(Ec.p_2.g0((Iterable) Ec.p_2.A(Ec.p_2.X((List) selectedItems.getValue(), index)), 4));
        } else {
            float floatValue3 = CalendarPickerKt.outerPadding;
            Boolean enabled = Boolean.TRUE;
            this.enabledState.setValue(enabled);
        }
        return D_2.a;
    }
}
