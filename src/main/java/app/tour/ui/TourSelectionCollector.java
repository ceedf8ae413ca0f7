/*
 * Collects flow values for a TourSelectionActivity, and the type given at construction picks the
 * branch. Type 0 takes a list of availability data, applies it to the selected tour, and refreshes
 * the time spinner and the pull-to-refresh view from the result. Any other type takes facility
 * rates and stores as the activity's rate the last INDIVIDUAL rate whose tour id matches the
 * selected tour. Both branches write straight into fields of the activity and return Unit without
 * suspending.
 */
package app.tour.ui;

import kotlin.Unit;

import kotlin.coroutines.Continuation;

import kotlinx.coroutines.flow.FlowCollector;

import android.widget.ArrayAdapter;

import androidx.appcompat.widget.AppCompatSpinner;

import app.binding.TourSelectionBinding;
import app.ui2.ListUtils;
import app.ui2.TicketTourUtils;

import com.seltalor.r1smobile.R;
import com.seltalor.r1smobile.activities.tour.selection.TourSelectionActivity;
import com.seltalor.r1smobile.model.TicketsFacilityRate;
import com.seltalor.r1smobile.model.TicketsRate;
import com.seltalor.r1smobile.model.Tour;

import java.util.ArrayList;
import java.util.List;
import java.util.ListIterator;
import java.util.Map;

public final class TourSelectionCollector implements FlowCollector<Object> {

    /**
     * 0 applies availability times, and any other value picks a rate.
     */
    public final int type;

    public final TourSelectionActivity activity;

    public TourSelectionCollector(TourSelectionActivity tourSelectionActivity, int i) {
        this.type = i;
        this.activity = tourSelectionActivity;
    }

    @Override
    public final Object emit(Object object, Continuation continuation) {
        switch (this.type) {
            case 0:
                List list = (List) object;
                TourSelectionActivity tourSelectionActivity = this.activity;
                Tour tour = tourSelectionActivity.tour;
                // With no selected tour the list is ignored entirely, and the refresh indicator is
                // left as it was.
                if (tour != null) {
                    // The tour is wrapped in a one-element list for assignAvailabilityTimes, and
                    // the first element of the result replaces the activity's tour.
                    tourSelectionActivity.tour = (Tour) TicketTourUtils.assignAvailabilityTimes((List) ListUtils.singletonList2(tour), list).get(0);
                    // The binding is fetched and null-checked before each of the three view
                    // updates, so a missing binding skips that update without failing.
                    TourSelectionBinding tourSelectionBinding = (TourSelectionBinding) tourSelectionActivity.getBinding();
                    if (tourSelectionBinding != null) {
                        AppCompatSpinner appCompatSpinner = tourSelectionBinding.timeSpinner;
                        Tour tour2 = tourSelectionActivity.tour;
                        List reservableTimes = tour2 != null ? tour2.getReservableTimes() : null;
                        // A tour with no reservable times gets an empty adapter, so the spinner
                        // shows no choices instead of keeping old ones.
                        if (reservableTimes == null) {
                            reservableTimes = new ArrayList();
                        }
                        appCompatSpinner.setAdapter(new ArrayAdapter(tourSelectionActivity, R.layout.simple_list_item_activated_1, reservableTimes));
                    }
                    TourSelectionBinding tourSelectionBinding2 = (TourSelectionBinding) tourSelectionActivity.getBinding();
                    if (tourSelectionBinding2 != null) {
                        tourSelectionBinding2.timeSpinner.setPadding(130, 22, 22, 22);
                    }
                    TourSelectionBinding tourSelectionBinding3 = (TourSelectionBinding) tourSelectionActivity.getBinding();
                    if (tourSelectionBinding3 != null) {
                        tourSelectionBinding3.swipeRefresh.setRefreshing(false);
                    }
                }
                return Unit.INSTANCE;
            default:
                Map<String, List<TicketsRate>> tourPricingsBySalesCategory = ((TicketsFacilityRate) object).getTourPricingsBySalesCategory();
                // A missing pricing map or a missing INDIVIDUAL entry leaves the activity's
                // current rate unchanged.
                if (tourPricingsBySalesCategory != null) {
                    List<TicketsRate> list2 = tourPricingsBySalesCategory.get("INDIVIDUAL");
                    if (list2 != null) {
                        // Search from the end for the last rate matching the selected tour.
                        ListIterator<TicketsRate> listIterator = list2.listIterator(list2.size());
                        Object match;
                        TourSelectionActivity tourSelectionActivity3;
                        while (true) {
                            boolean hasPrevious = listIterator.hasPrevious();
                            // match is reset to null at the top of every pass, so it ends as null
                            // when the iterator runs out. Otherwise it holds the selected tour's
                            // id for comparison or, after a hit, the matched rate.
                            match = null;
                            tourSelectionActivity3 = this.activity;
                            if (!hasPrevious) {
                                break;
                            }
                            TicketsRate previous = listIterator.previous();
                            String tourId = previous.getTourId();
                            // Rates without a tour id can never match and are skipped.
                            if (tourId == null) {
                                continue;
                            }
                            Tour selectedTour = tourSelectionActivity3.tour;
                            if (selectedTour != null) {
                                match = selectedTour.getTourId();
                            }
                            // With no tour selected, match stays null and equals returns false, so
                            // nothing is chosen. For example, with rates for tours t1, t2, t1 and
                            // t1 selected, the backward scan reaches the third rate first and
                            // picks it.
                            if (tourId.equals(match)) {
                                match = previous;
                                break;
                            }
                        }
                        TicketsRate ticketsRate = (TicketsRate) match;
                        // When no rate matches, the previously stored rate is kept rather than
                        // cleared.
                        if (ticketsRate != null) {
                            tourSelectionActivity3.rate = ticketsRate;
                        }
                    }
                }
                return Unit.INSTANCE;
        }
    }
}
