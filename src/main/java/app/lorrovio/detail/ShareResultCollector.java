/*
 * Folds each flow emission into the view model's MutableStateFlow and, where needed, starts the
 * next fetch. A reservation's location id drives a permit lookup collected by a mode-2 instance.
 * The permit's id then drives a search collected by a mode-1 instance, which stores the first
 * result and rebuilds the order summary. Each state write is a compare-and-set retry over a full
 * copy, so fields that other code changes meanwhile are kept. A nested collect that suspends
 * passes COROUTINE_SUSPENDED straight back to the caller.
 */
package app.lorrovio.detail;

import app.ui.compose.DispatchLambda;
import com.seltalor.r1smobile.api.PermitAPIImpl;
import com.seltalor.r1smobile.api.PermitAPIKt;
import com.seltalor.r1smobile.api.SearchAPIKt;
import com.seltalor.r1smobile.api.base.ExtensionsKt;
import com.seltalor.r1smobile.model.ReservationBase;
import com.seltalor.r1smobile.model.SearchRequestData;
import com.seltalor.r1smobile.model.SearchResultData;
import com.seltalor.r1smobile.model.SearchResultItemData;
import com.seltalor.r1smobile.model.LorroVio;
import java.util.Collections;
import java.util.List;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlinx.coroutines.flow.FlowCollector;
import kotlinx.coroutines.flow.MutableStateFlow;

/**
 * One collector class for a chain of steps. Modes 0 and 1 handle search results. Mode 2 handles a
 * LorroVio and starts a search fed to mode 1. Any other mode handles a ReservationBase and
 * fetches the permit fed to mode 2.
 */
public final class ShareResultCollector implements FlowCollector {
   /**
    * Fixed per instance; the nested collectors are created with 1 and 2 to continue the chain.
    */
   public final int mode;
   public final ReservationLorroVioDetailViewModel viewModel;

   public ShareResultCollector(ReservationLorroVioDetailViewModel viewModel, int mode) {
      this.mode = mode;
      this.viewModel = viewModel;
   }

   @Override
   public final Object emit(Object value, Continuation continuation) {
      int mode = this.mode;
      Object outcome;
      if(mode != 0) {
         List<SearchResultItemData> results;
         ReservationLorroVioDetailUiState state;
         if(mode != 1) {
            Object suspended;
            if(mode != 2) {
               ReservationBase reservation = (ReservationBase)value;
               ReservationLorroVioDetailViewModel viewModel = this.viewModel;
               MutableStateFlow uiState = viewModel.getMutableUiState();

               ReservationLorroVioDetailUiState current;
               // Retries until no concurrent update intervened. The copy is rebuilt from the
               // freshest state each time, and only the reservation replaces a field.
               do {
                  current = (ReservationLorroVioDetailUiState)uiState.getValue();
               } while(!uiState.compareAndSet(current, current.copy(current.isLoading(), current.isRefreshing(), current.getError(), reservation, current.getLorroVio(), current.getSearchResultItem(), current.getScreenMainName(), current.getScreenSubName(), current.getPreviewImageUrl(), current.getStartDate(), current.getValidThrough(), current.getPaymentSummary())));

               // Reads the reservation back from the state just written; when it is null, no
               // lookup starts and Unit is returned.
               ReservationBase orderReservation = ((ReservationLorroVioDetailUiState)uiState.getValue()).getOrderReservation();
               if(orderReservation != null) {
                  PermitAPIImpl permitAPI = PermitAPIKt.getPermitAPI();
                  String locationId = orderReservation.getLocationId();
                  // A missing location id becomes an empty string, so getLorroVio is still called.
                  if(locationId == null) {
                     locationId = "";
                  }

                  // Errors pass through handleErrors with a DispatchLambda holding the view model
                  // and reservation, and each emitted permit goes to a mode-2 collector under the
                  // same continuation.
                  outcome = ExtensionsKt.handleErrors(permitAPI.getLorroVio(locationId), new DispatchLambda(16, viewModel, orderReservation)).collect(new ShareResultCollector(viewModel, 2), continuation);
                  suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
                  // A finished collect collapses to Unit, while the suspension marker is returned
                  // as it is, so the caller waits for the nested collect.
                  if(outcome != suspended) {
                     outcome = Unit.INSTANCE;
                  }

                  if(outcome == suspended) {
                     suspended = outcome;
                  } else {
                     suspended = Unit.INSTANCE;
                  }
               } else {
                  suspended = Unit.INSTANCE;
               }

               return suspended;
            }

            // May be null: the state still stores it, and the search filter then holds
            // "entity_id:null".
            LorroVio permit = (LorroVio)value;
            ReservationLorroVioDetailViewModel permitViewModel = this.viewModel;
            MutableStateFlow permitState = permitViewModel.getMutableUiState();

            ReservationLorroVioDetailUiState currentState;
            // Same retry as for the reservation, but only the permit field changes.
            do {
               currentState = (ReservationLorroVioDetailUiState)permitState.getValue();
            } while(!permitState.compareAndSet(currentState, currentState.copy(currentState.isLoading(), currentState.isRefreshing(), currentState.getError(), currentState.getOrderReservation(), permit, currentState.getSearchResultItem(), currentState.getScreenMainName(), currentState.getScreenSubName(), currentState.getPreviewImageUrl(), currentState.getStartDate(), currentState.getValidThrough(), currentState.getPaymentSummary())));

            SearchRequestData request = new SearchRequestData();
            // Java string concatenation builds the filter, so an id of 42 gives "entity_id:42".
            request.setFq(Collections.singletonList("entity_id:" + (permit != null ? permit.getId() : null)));
            // Search results go to a mode-1 collector, and search errors go to a
            // ReservationLorroVioErrorHandler built with the same view model.
            Object collected = ExtensionsKt.handleErrors(SearchAPIKt.getSearchAPI().search(request, true), new ReservationLorroVioErrorHandler(permitViewModel, 1)).collect(new ShareResultCollector(permitViewModel, 1), continuation);
            outcome = CoroutineSingletons.COROUTINE_SUSPENDED;
            // Passes the suspension marker back; any finished result becomes Unit.
            if(collected == outcome) {
               return collected;
            }

            return Unit.INSTANCE;
         }

         // Mode 1 applies exactly the update that mode 0 does.
         results = ((SearchResultData)value).getResults();
         ReservationLorroVioDetailViewModel resultViewModel = this.viewModel;
         // Null or empty results leave the state alone. With three results, only item 0 and its
         // preview image URL are stored.
         if(results != null && !results.isEmpty()) {
            MutableStateFlow resultState = resultViewModel.getMutableUiState();

            do {
               state = (ReservationLorroVioDetailUiState)resultState.getValue();
            } while(!resultState.compareAndSet(state, state.copy(state.isLoading(), state.isRefreshing(), state.getError(), state.getOrderReservation(), state.getLorroVio(), results.get(0), state.getScreenMainName(), state.getScreenSubName(), results.get(0).getPreviewImageUrl(), state.getStartDate(), state.getValidThrough(), state.getPaymentSummary())));
         }

         // Runs whether or not the state changed.
         resultViewModel.buildOrderSummary();
         return Unit.INSTANCE;
      } else {
         // Mode 0 stores the first search result and its preview image, then rebuilds the summary.
         List<SearchResultItemData> results = ((SearchResultData)value).getResults();
         ReservationLorroVioDetailViewModel resultViewModel = this.viewModel;
         if(results != null && !results.isEmpty()) {
            MutableStateFlow resultState = resultViewModel.getMutableUiState();

            ReservationLorroVioDetailUiState state;
            do {
               state = (ReservationLorroVioDetailUiState)resultState.getValue();
            } while(!resultState.compareAndSet(state, state.copy(state.isLoading(), state.isRefreshing(), state.getError(), state.getOrderReservation(), state.getLorroVio(), results.get(0), state.getScreenMainName(), state.getScreenSubName(), results.get(0).getPreviewImageUrl(), state.getStartDate(), state.getValidThrough(), state.getPaymentSummary())));
         }

         resultViewModel.buildOrderSummary();
         outcome = Unit.INSTANCE;
         return outcome;
      }
   }
}
