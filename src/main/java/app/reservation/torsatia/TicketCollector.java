/*
 * Flow collector for the reservation screen with three behaviours chosen by kind. Kind 0 takes a
 * SearchResultData and stores the first result's preview image URL in the UI state. Kind 1 takes a
 * Reservation and sets the lottery flag from whether its modification lock has passed. Any other
 * kind takes a list of Tour, stores the one whose id matches the order reservation's tour id, and
 * then either continues to location search and a summary or applies a reset update.
 */
package app.reservation.torsatia;

import kotlin.coroutines.Continuation;
import kotlin.collections.CollectionsKt;
import com.seltalor.r1smobile.model.OrderDetails;
import com.seltalor.r1smobile.model.Reservation;
import com.seltalor.r1smobile.model.ReservationBase;
import com.seltalor.r1smobile.model.SearchResultData;
import com.seltalor.r1smobile.model.SearchResultItemData;
import com.seltalor.r1smobile.model.Tour;
import kotlin.Unit;
import kotlinx.coroutines.flow.FlowCollector;
import kotlinx.coroutines.flow.MutableStateFlow;
import kotlin.text.StringsKt;

import java.util.Calendar;
import java.util.Date;
import java.util.Iterator;
import java.util.List;

public final class TicketCollector implements FlowCollector {
   public final ReservationViewModel viewModel;
   public final int kind;

   public TicketCollector(ReservationViewModel viewModel, int kind) {
      this.kind = kind;
      this.viewModel = viewModel;
   }

   @Override
   public final Object emit(Object value, Continuation continuation) {
      switch (this.kind) {
         case 0: {
            List<SearchResultItemData> results = ((SearchResultData)value).getResults();
            SearchResultItemData firstResult;
            if (results != null) {
               // getOrNull gives null for an empty list, so a null or empty results list both
               // leave firstResult null.
               firstResult = (SearchResultItemData)CollectionsKt.getOrNull(results, 0);
            } else {
               firstResult = null;
            }

            MutableStateFlow state = this.viewModel.state;

            Object current;
            String previewImageUrl;
            do {
               current = state.getValue();
               if (firstResult != null) {
                  previewImageUrl = firstResult.getPreviewImageUrl();
               } else {
                  previewImageUrl = null;
               }
            } while(!state.compareAndSet(current, ReservationDetailUiState.copy((ReservationDetailUiState)current, false, null, null, null, null, null, null, previewImageUrl != null && previewImageUrl.length() != 0 ? firstResult.getPreviewImageUrl() : null, null, 0, false, false, 15871)));

            return Unit.INSTANCE;
         }
         case 1: {
            Reservation reservation = (Reservation)value;
            Date lockedUntil;
            if (reservation != null) {
               lockedUntil = reservation.getModificationsLockedUntil();
            } else {
               lockedUntil = null;
            }

            // No reservation or no lock date counts as unlocked; otherwise the current time must
            // be strictly after the lock, so a lock ending exactly now still reads as locked.
            boolean unlocked = lockedUntil != null ? Calendar.getInstance().getTime().after(lockedUntil) : true;
            this.viewModel.updateLotteryFlag(unlocked);
            return Unit.INSTANCE;
         }
         default: {
            ReservationViewModel viewModel = this.viewModel;
            MutableStateFlow state = viewModel.state;
            Iterator iterator = ((List)value).iterator();

            Object match;
            while(true) {
               // match is reset on every pass, so running out of tours without a break leaves it
               // null.
               match = null;
               if (!iterator.hasNext()) {
                  break;
               }

               Object candidate = iterator.next();
               String tourId = ((Tour)candidate).getTourId();
               // orderReservation is read again from the current state for each candidate rather
               // than once before the loop.
               ReservationBase orderReservation = ((ReservationDetailUiState)state.getValue()).orderReservation;
               String orderTourId = null;
               if (orderReservation != null) {
                  OrderDetails orderDetails = orderReservation.getOrderDetails();
                  if (orderDetails != null) {
                     orderTourId = orderDetails.getTourId();
                  }
               }

               // The comparison is case-sensitive and treats two nulls as equal, so a tour with a
               // null id matches when the order has no tour id; the first match wins.
               if (StringsKt.equals(tourId, orderTourId, false)) {
                  match = candidate;
                  break;
               }
            }

            Tour tour = (Tour)match;

            Object current;
            do {
               current = state.getValue();
            } while(!state.compareAndSet(current, ReservationDetailUiState.copy((ReservationDetailUiState)current, false, null, null, tour, null, null, null, null, null, 0, false, false, 16351)));

            // A found tour leads to the same follow-up as ErrorHandler kind 0; with no match, the
            // mask 16380 update is the one ErrorHandler's default kind makes.
            if (tour != null) {
               viewModel.requestLocationSearch();
               viewModel.buildSummary();
            } else {
               do {
                  current = state.getValue();
               } while(!state.compareAndSet(current, ReservationDetailUiState.copy((ReservationDetailUiState)current, false, null, null, null, null, null, null, null, null, 0, false, false, 16380)));
            }

            return Unit.INSTANCE;
         }
      }
   }
}
