package app.lorrovio.detail;

import app.ui.compose.DispatchLambda;
import app.ui2.ListUtils;
import com.seltalor.r1smobile.api.PermitAPIImpl;
import com.seltalor.r1smobile.api.PermitAPIKt;
import com.seltalor.r1smobile.api.SearchAPIKt;
import com.seltalor.r1smobile.api.base.ExtensionsKt;
import com.seltalor.r1smobile.model.ReservationBase;
import com.seltalor.r1smobile.model.SearchRequestData;
import com.seltalor.r1smobile.model.SearchResultData;
import com.seltalor.r1smobile.model.SearchResultItemData;
import com.seltalor.r1smobile.model.LorroVio;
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
               MutableStateFlow uiState = viewModel.uiState;

               ReservationLorroVioDetailUiState current;
               // Retries until no concurrent update intervened. The copy is rebuilt from the
               // freshest state each time. Mask 4087 is 4095 minus 8: one cleared bit, so only the
               // reservation replaces a field.
               do {
                  current = (ReservationLorroVioDetailUiState)uiState.getValue();
               } while(!uiState.compareAndSet(current, ReservationLorroVioDetailUiState.copy$default(current, false, reservation, null, null, null, null, null, null, null, null, 4087)));

               // The reservation is read back from the state, not the emitted value. null skips
               // the fetch and returns Unit.
               ReservationBase orderReservation = ((ReservationLorroVioDetailUiState)uiState.getValue()).orderReservation;
               if(orderReservation != null) {
                  PermitAPIImpl permitAPI = PermitAPIKt.getPermitAPI();
                  String locationId = orderReservation.getLocationId();
                  // A null location id still sends the request, using an empty string.
                  if(locationId == null) {
                     locationId = "";
                  }

                  outcome = ExtensionsKt.handleErrors(permitAPI.getLorroVio(locationId), new DispatchLambda(16, viewModel, orderReservation)).collect(new ShareResultCollector(viewModel, 2), continuation);
                  suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
                  // COROUTINE_SUSPENDED must be returned unchanged so the caller suspends. Any
                  // other result becomes Unit.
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

            LorroVio permit = (LorroVio)value;
            ReservationLorroVioDetailViewModel permitViewModel = this.viewModel;
            MutableStateFlow permitState = permitViewModel.uiState;

            ReservationLorroVioDetailUiState currentState;
            do {
               currentState = (ReservationLorroVioDetailUiState)permitState.getValue();
            } while(!permitState.compareAndSet(currentState, ReservationLorroVioDetailUiState.copy$default(currentState, false, null, permit, null, null, null, null, null, null, null, 4079)));

            SearchRequestData request = new SearchRequestData(null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, false, false, null, 0, null, null, null, -1, 1, null);
            // A null permit still sends the query, with "null" after the prefix.
            request.setFq(ListUtils.singletonList2("entity_id:" + (permit != null ? permit.getId() : null)));
            // The result is the suspension marker when collect suspends. Otherwise it is Unit.
            Object collected = ExtensionsKt.handleErrors(SearchAPIKt.getSearchAPI().search(request, true), new RestfulErrorContainerResultHandler(permitViewModel, 1)).collect(new ShareResultCollector(permitViewModel, 1), continuation);
            outcome = CoroutineSingletons.COROUTINE_SUSPENDED;
            if(collected == outcome) {
               return collected;
            }

            return Unit.INSTANCE;
         }

         results = ((SearchResultData)value).getResults();
         ReservationLorroVioDetailViewModel resultViewModel = this.viewModel;
         // Only the first result is used. A null or empty list leaves the state as it is, but the
         // order summary is still rebuilt.
         if(results != null && !results.isEmpty()) {
            MutableStateFlow resultState = resultViewModel.uiState;

            do {
               state = (ReservationLorroVioDetailUiState)resultState.getValue();
            } while(!resultState.compareAndSet(state, ReservationLorroVioDetailUiState.copy$default(state, false, null, null, results.get(0), null, null, results.get(0).getPreviewImageUrl(), null, null, null, 3807)));
         }

         ReservationLorroVioDetailViewModel.buildOrderSummary(resultViewModel);
         return Unit.INSTANCE;
      } else {
         List<SearchResultItemData> results = ((SearchResultData)value).getResults();
         ReservationLorroVioDetailViewModel resultViewModel = this.viewModel;
         if(results != null && !results.isEmpty()) {
            MutableStateFlow resultState = resultViewModel.uiState;

            ReservationLorroVioDetailUiState state;
            do {
               state = (ReservationLorroVioDetailUiState)resultState.getValue();
            } while(!resultState.compareAndSet(state, ReservationLorroVioDetailUiState.copy$default(state, false, null, null, results.get(0), null, null, results.get(0).getPreviewImageUrl(), null, null, null, 3807)));
         }

         ReservationLorroVioDetailViewModel.buildOrderSummary(resultViewModel);
         outcome = Unit.INSTANCE;
         return outcome;
      }
   }
}
