/*
 * Runs one of several screen actions, selected by the kind given at construction, as a no-argument
 * Kotlin function that returns Unit. Kinds 0 to 2 open a fixed external web page in the browser.
 * Kinds 3 to 7, kind 9 and any other value start search results with a single booking-type filter,
 * and kind 8 returns to the home screen. Every branch only returns Unit when activity is null.
 */
package app.screens2;

import kotlin.Unit;

import kotlin.jvm.functions.Function0;

import app.ui2.ListUtils;
import app.ui2.SearchFilterUtils;

import android.app.Activity;
import android.content.Intent;

import com.seltalor.r1smobile.activities.home.HomeScreenComposeActivity;
import com.seltalor.r1smobile.utilities.ExtensionsKt;
import com.seltalor.r1smobile.utilities.FiltersConstants;

public final class ActivityAction implements Function0 {
	/**
	 * Selects the branch in invoke; values outside 0 to 9 fall through to the tours search.
	 */
	public final int kind;
	public final Activity activity;

	public ActivityAction(Activity activity, int kind) {
		this.kind = kind;
		this.activity = activity;
	}


	@Override
	public final Object invoke() {
		Activity activity;
		switch (this.kind) {
			case 0:
				activity = this.activity;
				if (activity != null) {
					ExtensionsKt.openUrlInBrowser(activity, "https://survey.fedw1.medallia.com/?SURVEY_ID");
				}
				return Unit.INSTANCE;
			case 1:
				activity = this.activity;
				if (activity != null) {
					ExtensionsKt.openUrlInBrowser(activity, "https://www.facebook.com/example.page");
				}
				return Unit.INSTANCE;
			case 2:
				activity = this.activity;
				if (activity != null) {
					ExtensionsKt.openUrlInBrowser(activity, "https://www.instagram.com/example_page/");
				}
				return Unit.INSTANCE;
			case 3:
				activity = this.activity;
				if (activity != null) {
					// The search is seeded with a one-element filter list, here the camping
					// booking type; kinds 6 and 7 do the same.
					SearchFilterUtils.startSearchResults(activity, ListUtils.singletonList(FiltersConstants.INSTANCE.getFILTER_BOOKING_TYPE_CAMPING()));
				}
				return Unit.INSTANCE;
			case 4:
				activity = this.activity;
				if (activity != null) {
					SearchFilterUtils.startSearchResults(activity, ListUtils.singletonList(FiltersConstants.INSTANCE.getFILTER_BOOKING_TYPE_TOURS()));
				}
				return Unit.INSTANCE;
			case 5:
				activity = this.activity;
				if (activity != null) {
					// Kind 5 alone searches by the permits booking type.
					SearchFilterUtils.startSearchResults(activity, ListUtils.singletonList(FiltersConstants.INSTANCE.getFILTER_BOOKING_TYPE_PERMITS()));
				}
				return Unit.INSTANCE;
			case 6:
				activity = this.activity;
				if (activity != null) {
					SearchFilterUtils.startSearchResults(activity, ListUtils.singletonList(FiltersConstants.INSTANCE.getFILTER_BOOKING_TYPE_CAMPING()));
				}
				return Unit.INSTANCE;
			case 7:
				activity = this.activity;
				if (activity != null) {
					SearchFilterUtils.startSearchResults(activity, ListUtils.singletonList(FiltersConstants.INSTANCE.getFILTER_BOOKING_TYPE_CAMPING()));
				}
				return Unit.INSTANCE;
			case 8:
				activity = this.activity;
				if (activity == null) {
					return Unit.INSTANCE;
				}
				// The intent is built only when activity is present.
				Intent intent = new Intent(activity, HomeScreenComposeActivity.class);
				// New task, clearing the existing back stack.
				intent.setFlags(268468224);
				if (activity != null) {
					ExtensionsKt.startActivityAnimated(activity, intent);
				}
				if (activity != null) {
					activity.finish();
				}
				return Unit.INSTANCE;
			case 9:
				activity = this.activity;
				if (activity != null) {
					SearchFilterUtils.startSearchResults(activity, ListUtils.singletonList(FiltersConstants.INSTANCE.getFILTER_BOOKING_TYPE_TOURS()));
				}
				return Unit.INSTANCE;
		}
		activity = this.activity;
		if (activity != null) {
			// Default branch: any kind not matched above, including negative values, runs the
			// tours search like kinds 4 and 9.
			SearchFilterUtils.startSearchResults(activity, ListUtils.singletonList(FiltersConstants.INSTANCE.getFILTER_BOOKING_TYPE_TOURS()));
		}
		return Unit.INSTANCE;
	}
}
