/*
 * Handles the buttons on the time-filter screen, picking the action from the kind passed in. Kinds
 * 0 and 1 both remove duplicates from the shared static lists filteredTours and selectedFilters,
 * then close the screen. Any other kind resets every filter, unchecks every row's checkbox and
 * reapplies the time filters on the activity.
 */
package app.filters.ui;

import kotlin.collections.CollectionsKt;

import android.view.View;
import android.widget.CheckBox;

import com.seltalor.r1smobile.activities.filters.TimeFiltersActivity;
import com.seltalor.r1smobile.api.ErrorLogCallback;
import com.seltalor.r1smobile.model.SearchFilter;

import java.util.ArrayList;
import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;
import com.seltalor.r1smobile.R;

public final class TimeFiltersClickListener implements View.OnClickListener {
	public final int kind;
	public final TimeFiltersActivity activity;

	public TimeFiltersClickListener(TimeFiltersActivity activity, int kind) {
		this.kind = kind;
		this.activity = activity;
	}


	@Override
	public final void onClick(View view) {
		switch (this.kind) {
			case 0:
				// Going through a set drops repeated entries while keeping first-seen order, so
				// [a, b, a] becomes [a, b]; toMutableList yields an ArrayList, which the cast
				// relies on.
				TimeFiltersActivity.filteredTours = (ArrayList) CollectionsKt.toMutableList((Collection) CollectionsKt.toSet(TimeFiltersActivity.filteredTours));
				TimeFiltersActivity.selectedFilters = (ArrayList) CollectionsKt.toMutableList((Collection) CollectionsKt.toSet(TimeFiltersActivity.selectedFilters));
				this.activity.finish();
				return;
			case 1:
				TimeFiltersActivity.filteredTours = (ArrayList) CollectionsKt.toMutableList((Collection) CollectionsKt.toSet(TimeFiltersActivity.filteredTours));
				TimeFiltersActivity.selectedFilters = (ArrayList) CollectionsKt.toMutableList((Collection) CollectionsKt.toSet(TimeFiltersActivity.selectedFilters));
				this.activity.finish();
				return;
		}
		// Reset path: the static selection is cleared first, then each checked filter is marked
		// false in the map.
		TimeFiltersActivity.selectedFilters.clear();
		TimeFiltersActivity activity2 = this.activity;
		LinkedHashMap filterChecked = (LinkedHashMap) activity2.filterChecked;
		for (Map.Entry entry0 : (Set<Map.Entry>) filterChecked.entrySet()) {
			SearchFilter searchFilter = (SearchFilter) entry0.getKey();
			if ((Boolean) entry0.getValue()) {
				ErrorLogCallback errorLogCallback = new ErrorLogCallback(21);
				// compute with FilterComputeFunction writes false for this key; entries that are
				// already false are skipped.
				filterChecked.compute(searchFilter, new FilterComputeFunction(errorLogCallback));
			}
		}
		// Uncheck the checkbox of every filter row.
		for (Map.Entry entry1 : (Set<Map.Entry>) ((Map) activity2.filterViews).entrySet()) {
			((CheckBox) ((View) entry1.getValue()).findViewById(R.id.time_filter_checkbox)).setChecked(false);
		}
		// The filters are reapplied only once, after every map value and checkbox has been reset.
		activity2.applyTimeFilters();
	}
}
