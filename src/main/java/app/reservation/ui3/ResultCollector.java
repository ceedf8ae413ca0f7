/*
 * Flow collector that writes search and tour results into the venue view model's uiStateFlow.
 * Variant 0 takes a SearchResultData and stores the first result's preview image URL, or null. Any
 * other variant stores a received Tour and then asks the view model for an entity search and a
 * payment summary. Each write copies the current state with every other field kept and retries
 * compareAndSet until no concurrent update intervenes.
 */
package app.reservation.ui3;

import kotlin.collections.CollectionsKt;

import com.seltalor.r1smobile.model.SearchResultData;
import com.seltalor.r1smobile.model.SearchResultItemData;
import com.seltalor.r1smobile.model.Tour;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

import kotlinx.coroutines.flow.FlowCollector;
import kotlinx.coroutines.flow.MutableStateFlow;

import java.util.List;

public final class ResultCollector implements FlowCollector {

    public final int variant;

    public final ReservationVenueViewModel viewModel;

    public ResultCollector(ReservationVenueViewModel reservationVenueViewModel, int i) {
        this.variant = i;
        this.viewModel = reservationVenueViewModel;
    }

    @Override
    public final Object emit(Object obj, Continuation continuation) {
        ReservationVenueUIState value;
        ReservationVenueUIState newState;
        MutableStateFlow mutableStateFlow3;
        ReservationVenueUIState value3;
        String previewImageUrl;
        switch (this.variant) {
            case 0:
                List<SearchResultItemData> results = ((SearchResultData) obj).getResults();
                // getOrNull gives null for an empty list, so a null list and an empty list both
                // lead to no item.
                SearchResultItemData searchResultItemData = results != null ? (SearchResultItemData) CollectionsKt.getOrNull(results, 0) : null;
                MutableStateFlow mutableStateFlow4 = this.viewModel.uiStateFlow;
                String str = null;
                // The URL is kept only if it is non-null and non-empty: an item whose URL is ""
                // leaves str null, so the stored preview becomes null rather than an empty string.
                if (searchResultItemData != null && (previewImageUrl = searchResultItemData.getPreviewImageUrl()) != null && previewImageUrl.length() != 0) {
                    str = searchResultItemData.getPreviewImageUrl();
                }
                do {
                    value = (ReservationVenueUIState) mutableStateFlow4.getValue();
                    // All twelve fields are passed explicitly; only the preview image URL slot
                    // takes str.
                    newState = value.copy(value.isLoading(), value.isRefreshing(), value.getError(), value.orderReservation, value.getFacility(), value.getTour(),
                            value.getRatingReview(), value.getScreenMainName(), value.getScreenSubName(), str, value.getPaymentSummary(), value.getShowModifyCancel());
                } while (!mutableStateFlow4.compareAndSet(value, newState));
                return Unit.INSTANCE;
            default:
                Tour tour = (Tour) obj;
                ReservationVenueViewModel reservationVenueViewModel2 = this.viewModel;
                do {
                    mutableStateFlow3 = reservationVenueViewModel2.uiStateFlow;
                    value3 = (ReservationVenueUIState) mutableStateFlow3.getValue();
                } while (!mutableStateFlow3.compareAndSet(value3, value3.copy(value3.isLoading(), value3.isRefreshing(), value3.getError(), value3.orderReservation, value3.getFacility(), tour,
                        value3.getRatingReview(), value3.getScreenMainName(), value3.getScreenSubName(), value3.getPreviewImageUrl(), value3.getPaymentSummary(), value3.getShowModifyCancel())));
                // These run only once the new tour is in the state.
                reservationVenueViewModel2.requestEntitySearch();
                reservationVenueViewModel2.buildPaymentSummary();
                return Unit.INSTANCE;
        }
    }
}
