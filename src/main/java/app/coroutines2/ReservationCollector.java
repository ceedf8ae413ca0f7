/*
 * Collects three kinds of value into the reservation screen state, and kind chooses which. A
 * search result gives a preview image URL from its first item, a reservation's modification lock
 * decides whether it can be cancelled, and a tour is stored before location search and the summary
 * are rebuilt. Every write to uiState retries compareAndSet on a fresh snapshot, so a concurrent
 * write is not overwritten. emit returns Unit in every branch.
 */
package app.coroutines2;

import kotlin.collections.CollectionsKt;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlinx.coroutines.flow.FlowCollector;
import kotlinx.coroutines.flow.MutableStateFlow;

import com.seltalor.r1smobile.model.Reservation;
import com.seltalor.r1smobile.model.SearchResultData;
import com.seltalor.r1smobile.model.SearchResultItemData;
import com.seltalor.r1smobile.model.Tour;

import java.util.Calendar;
import java.util.Date;
import java.util.List;

public final class ReservationCollector implements FlowCollector {
    /**
     * Selects the branch in emit: 0 expects SearchResultData, 1 expects Reservation, and any other
     * value expects Tour. An item of another type fails the cast with ClassCastException.
     */
    public final int kind;
    public final ReservationViewModel state;

    public ReservationCollector(ReservationViewModel reservationViewModel, int kind) {
        this.kind = kind;
        this.state = reservationViewModel;
    }

    @Override
    public final Object emit(Object item, Continuation continuation) {
        switch (this.kind) {
            case 0: {
                List<SearchResultItemData> results = ((SearchResultData) item).getResults();
                // A null results list gives no item, and getOrNull returns null for an empty list
                // instead of throwing an index error.
                SearchResultItemData searchResultItemData = results != null ? (SearchResultItemData) CollectionsKt.getOrNull(results, 0) : null;
                MutableStateFlow uiState = this.state.uiState;
                Object value;
                ReservationTicketDetailUiState current;
                String previewImageUrl;
                // Builds the copy from the snapshot just read and retries until compareAndSet
                // succeeds against exactly that snapshot. If another writer changes uiState in
                // between, the loop rebuilds the copy from the newer value.
                do {
                    value = uiState.getValue();
                    current = (ReservationTicketDetailUiState) value;
                    // A null or empty URL is handed to copy as null, so an empty string is never
                    // written as the preview URL.
                    previewImageUrl = searchResultItemData != null ? searchResultItemData.getPreviewImageUrl() : null;
                } while (!uiState.compareAndSet(value,
                        ReservationTicketDetailUiState.copy$default(current, false, null, null, null, null, null, null,
                        previewImageUrl != null && previewImageUrl.length() != 0 ? searchResultItemData.getPreviewImageUrl() : null,
                        null, 0, false, false, 15871)));
                break;
            }
            case 1: {
                Reservation reservation = (Reservation) item;
                Date modificationsLockedUntil = reservation.getModificationsLockedUntil();
                // With no lock date, modification is allowed. Otherwise it is allowed only once
                // the current time is strictly after the lock, so a lock at 10:00:00 checked at
                // exactly 10:00:00 gives false.
                boolean isModificationAllowed = modificationsLockedUntil != null ? Calendar.getInstance().getTime().after(modificationsLockedUntil) : true;
                this.state.updateCancellable(isModificationAllowed);
                break;
            }
            // Any kind other than 0 or 1 treats the item as a Tour.
            default: {
                Tour tour = (Tour) item;
                ReservationViewModel reservationViewModel = this.state;
                MutableStateFlow uiState = reservationViewModel.uiState;
                Object value;
                ReservationTicketDetailUiState current;
                // Stores the tour with the same compare-and-set retry as case 0.
                do {
                    value = uiState.getValue();
                    current = (ReservationTicketDetailUiState) value;
                } while (!uiState.compareAndSet(value,
                        ReservationTicketDetailUiState.copy$default(current, false, null, null, tour, null, null, null, null, null, 0, false, false, 16351)));
                // These run only after compareAndSet has succeeded, so uiState already holds the
                // tour when they start.
                reservationViewModel.loadLocationSearch();
                reservationViewModel.buildSummary();
                break;
            }
        }
        return Unit.INSTANCE;
    }
}
