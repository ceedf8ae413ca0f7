/*
 * Reacts to a filter row's checkbox being toggled on one of two filter screens, chosen by which
 * constructor built the listener. The row's label text is looked up as a filter on the owning
 * activity, whose filterChecked map records the new state. The label turns bold when checked, and
 * the activity then reruns its filtering.
 */
package app.filters.ui;

import android.graphics.Typeface;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import app.base.BaseActivity;

import com.seltalor.r1smobile.activities.camping.CampingFiltersActivity;
import com.seltalor.r1smobile.activities.filters.TimeFiltersActivity;
import com.seltalor.r1smobile.model.SearchFilter;

import java.util.ArrayList;

public final class FilterCheckedListener implements CompoundButton.OnCheckedChangeListener {
	/**
	 * 0 selects the time-filter screen and 1 the camping-filter screen; each constructor fixes the
	 * value, and onCheckedChanged casts activity to match it.
	 */
	public final int kind;
	public final CheckBox checkBox;
	public final TextView label;
	public final BaseActivity activity;

	public FilterCheckedListener(CheckBox checkBox, TextView label, CampingFiltersActivity activity) {
		this.kind = 1;
		this.checkBox = checkBox;
		this.label = label;
		this.activity = activity;
	}

	public FilterCheckedListener(TimeFiltersActivity activity, TextView label, CheckBox checkBox) {
		this.kind = 0;
		this.activity = activity;
		this.label = label;
		this.checkBox = checkBox;
	}


	@Override
	public final void onCheckedChanged(CompoundButton button, boolean isChecked) {
		int kind = this.kind;
		BaseActivity baseActivity = this.activity;
		TextView textView = this.label;
		CheckBox checkBox = this.checkBox;
		switch (kind) {
			case 0:
				TimeFiltersActivity activity = (TimeFiltersActivity) baseActivity;
				ArrayList list = TimeFiltersActivity.filteredTours;
				// The filter is found from the label's current text, not from the checkbox itself.
				SearchFilter filterByText = activity.findFilterByText(textView.getText().toString());
				activity.filterChecked.put(filterByText, Boolean.valueOf(isChecked));
				// If checkBox is the toggled button, it already holds this state, so this call
				// changes nothing and fires no second callback.
				checkBox.setChecked(isChecked);
				if (isChecked) {
					textView.setTypeface(Typeface.DEFAULT_BOLD);
				} else {
					textView.setTypeface(Typeface.DEFAULT);
				}
				activity.applyTimeFilters();
				return;
			default:
				// Reached for kind 1, where the camping constructor guarantees that this cast
				// holds.
				CampingFiltersActivity campingFiltersActivity = (CampingFiltersActivity) baseActivity;
				int i = CampingFiltersActivity.UNSET_CODE;
				SearchFilter filterByText2 = campingFiltersActivity.findFilterByText(textView.getText().toString());
				campingFiltersActivity.filterChecked.put(filterByText2, Boolean.valueOf(isChecked));
				checkBox.setChecked(isChecked);
				if (isChecked) {
					textView.setTypeface(Typeface.DEFAULT_BOLD);
				} else {
					textView.setTypeface(Typeface.DEFAULT);
				}
				// The camping screen refreshes its search here instead of applying time filters.
				campingFiltersActivity.refreshSearch();
				return;
		}
	}
}
