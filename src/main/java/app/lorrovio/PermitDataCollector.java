/*
 * Collects values from permit API flows for a LorroVioDetailsFragment, and step decides how each
 * value is handled. Most steps form a chain. A search result (the default step) loads the
 * LorroVio, step 3 stores it and loads its type map, step 1 stores that and loads the current
 * year's seasons, and step 0 stores the seasons and fills the views. Each hop builds a new
 * collector for the next step, wraps the request in handleErrors with a PermitErrorHandler, and
 * returns COROUTINE_SUSPENDED while the inner collect is pending. Step 2 stands apart and turns an
 * alerts response into the alert banner.
 */
package app.lorrovio;

import app.binding.LorroVioBinding;

import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.style.StyleSpan;
import android.view.View;

import com.seltalor.r1smobile.activities.permit.tree.LorroVioDetailsFragment;
import com.seltalor.r1smobile.api.PermitAPIKt;
import com.seltalor.r1smobile.api.base.ExtensionsKt;
import com.seltalor.r1smobile.model.Alert;
import com.seltalor.r1smobile.model.GetAlertsResponse;
import com.seltalor.r1smobile.model.SearchResultData;
import com.seltalor.r1smobile.model.SearchResultItemData;
import com.seltalor.r1smobile.model.LorroVio;
import com.seltalor.r1smobile.views.AlertView;

import java.util.Calendar;
import java.util.Collection;
import java.util.List;
import java.util.Map;

import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.IntrinsicsKt;

import kotlinx.coroutines.flow.FlowCollector;

public final class PermitDataCollector implements FlowCollector {
    /**
     * Chooses the branch in emit: 0, 1, 2 and 3 are handled explicitly, and any other value treats
     * the incoming value as a SearchResultData.
     */
    public final int step;

    /**
     * Passed to every collector created further down the chain, so all steps write into the same
     * fragment.
     */
    public final LorroVioDetailsFragment fragment;

    public PermitDataCollector(LorroVioDetailsFragment fragment, int step) {
            this.step = step;
            this.fragment = fragment;
        }

    @Override
    public final Object emit(Object value, Continuation continuation) {
        int step = this.step;
        Object unit = Unit.INSTANCE;
        switch(step) {
            case 0: {
                // Last link of the chain: views are populated only after the seasons are set, and
                // the permit and types were stored by earlier steps.
                Map seasons = (Map)value;
                LorroVioDetailsFragment fragment = this.fragment;
                fragment.setSeasons(seasons);
                fragment.populateViews();
                return unit;
            }
            case 1: {
                    this.fragment.setPermitTypes((Map)value);
                    // Calendar field 1 is Calendar.YEAR, so seasons are requested for the current
                    // year; errors go to a PermitErrorHandler with code 1.
                    Object result = ExtensionsKt.handleErrors(PermitAPIKt.getPermitAPI().getLorroVioSeasons(this.fragment.getPermitId(), Calendar.getInstance().get(1)), new PermitErrorHandler(this.fragment, 1)).collect(new PermitDataCollector(this.fragment, 0), continuation);
                    // Returning COROUTINE_SUSPENDED lets the caller's coroutine resume when the
                    // season flow finishes; otherwise the chain completed synchronously and Unit
                    // is returned.
                    return result == IntrinsicsKt.getCOROUTINE_SUSPENDED() ? result : unit;
                }
            case 2: {
                    GetAlertsResponse response = (GetAlertsResponse)value;
                    List<Alert> alerts = response.getAlerts();
                    int count;
                    LorroVioBinding binding;
                    // A null alert list counts as zero alerts and takes the branch that hides the
                    // banner.
                    if (alerts != null) {
                        count = alerts.size();
                    } else {
                        count = 0;
                    }

                    if (count > 0) {
                        binding = (LorroVioBinding)this.fragment.getBinding();
                        if (binding != null) {
                            binding.content.alertView.setVisibility(View.VISIBLE);
                        }

                        List<Alert> alertList = response.getAlerts();
                        Object storedAlerts;
                        if (alertList == null) {
                            storedAlerts = CollectionsKt.emptyList();
                        } else {
                            storedAlerts = alertList;
                        }

                        // The alerts are kept on the fragment through setPhotos, with null
                        // replaced by an empty list; the singular check below reads this stored
                        // list.
                        this.fragment.setPhotos((List)storedAlerts);
                        SpannableStringBuilder builder = new SpannableStringBuilder();
                        SpannableString prefix = new SpannableString("Alert - ");
                        // StyleSpan(1) is Typeface.BOLD, so the "Alert - " prefix renders bold.
                        StyleSpan boldSpan = new StyleSpan(1);
                        prefix.setSpan(boldSpan, 0, prefix.length(), 0);
                        builder.append((CharSequence)prefix);
                        if (this.fragment.getPhotos().size() == 1) {
                            builder.append("There is 1 alert for this location.");
                        } else {
                            builder.append("There are ");
                            List<Alert> currentAlerts = response.getAlerts();
                            // Example: 3 alerts give "Alert - There are 3 alerts for this
                            // location.", with "3 alerts " in bold; the count is read from the
                            // response again here.
                            String countValue = String.valueOf(currentAlerts != null ? Integer.valueOf(currentAlerts.size()) : null);
                            StringBuilder textBuilder = new StringBuilder();
                            SpannableString countText = new SpannableString(textBuilder.append(countValue).append(" alerts ").toString());
                            StyleSpan countSpan = new StyleSpan(1);
                            countText.setSpan(countSpan, 0, countText.length(), 0);
                            builder.append((CharSequence)countText).append("for this location.");
                        }

                        binding = (LorroVioBinding)this.fragment.getBinding();
                        if (binding != null) {
                            AlertView alertView = binding.content.alertView;
                            SpannableString text = SpannableString.valueOf(builder);
                            int defaultFlag = AlertView.DEFAULT_FLAG;
                            // Text is pushed only while the fragment still has a binding; without
                            // one, the built text is dropped.
                            alertView.setTextWithLinks(text, false);
                        }
                    } else {
                        binding = (LorroVioBinding)this.fragment.getBinding();
                        if (binding != null) {
                            binding.content.alertView.setVisibility(View.GONE);
                        }
                    }

                    return unit;
                }
            case 3: {
                    this.fragment.setPermit((LorroVio)value);
                    // Types are loaded only after the permit is stored; failures go to a
                    // PermitErrorHandler with code 0, and success continues at step 1.
                    Object result = ExtensionsKt.handleErrors(PermitAPIKt.getPermitAPI().getLorroVioType(this.fragment.getPermitId()), new PermitErrorHandler(this.fragment, 0)).collect(new PermitDataCollector(this.fragment, 1), continuation);
                    if(result != IntrinsicsKt.getCOROUTINE_SUSPENDED()) {
                        result = unit;
                    }

                    return result == IntrinsicsKt.getCOROUTINE_SUSPENDED() ? result : unit;
                }
            default: {
                    // Default step: only the first search result is kept, and a null or empty list
                    // ends the chain here without loading the permit or populating views.
                    List<SearchResultItemData> results = ((SearchResultData)value).getResults();
                    if (results != null) {
                        if (!((Collection)results).isEmpty()) {
                            LorroVioDetailsFragment fragment = this.fragment;
                            fragment.setSearchResult(results.get(0));
                            // Permit load errors go to a PermitErrorHandler with code 3, and the
                            // loaded permit feeds a step 3 collector.
                            Object result = ExtensionsKt.handleErrors(PermitAPIKt.getPermitAPI().getLorroVio(this.fragment.getPermitId()), new PermitErrorHandler(this.fragment, 3)).collect(new PermitDataCollector(this.fragment, 3), continuation);
                            return result == IntrinsicsKt.getCOROUTINE_SUSPENDED() ? result : unit;
                        }
                    }

                    return unit;
                }
        }
    }
}
