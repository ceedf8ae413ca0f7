/*
 * Feeds values emitted by the fragment's flows into a list fragment, and `kind` decides how each
 * item is cast and applied. Account data fills the account id, email and name. Month availability
 * and farthest dates are stored exactly as they arrive. A search result supplies its first item
 * and refreshes the title. Any other kind treats the item as an alerts response, which updates
 * both the stored alert list and the alert view. Every branch returns `Unit` without suspending,
 * so `emit` finishes within the call.
 */
package app.jalvelor;

import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.coroutines.Continuation;
import kotlinx.coroutines.flow.FlowCollector;
import app.binding.FragmentTimedEntryListBinding;
import app.binding.TimedEntryListFormBinding;

import com.seltalor.r1smobile.activities.torsatia.list.TorsaTiaListFragment;
import com.seltalor.r1smobile.model.AccountData;
import com.seltalor.r1smobile.model.FacilityFarthestDatesResponse;
import com.seltalor.r1smobile.model.FacilityMonthAvailabilityResponse;
import com.seltalor.r1smobile.model.GetAlertsResponse;
import com.seltalor.r1smobile.model.SearchResultData;
import com.seltalor.r1smobile.model.SearchResultItemData;
import com.seltalor.r1smobile.utilities.ExtensionsKt;
import com.seltalor.r1smobile.views.AlertView;

import java.util.List;

public final class TorsaTiaCollector implements FlowCollector {
   // selects which flow of the fragment this collector handles
   public final int kind;
   public final TorsaTiaListFragment fragment;

   public TorsaTiaCollector(TorsaTiaListFragment fragment, int kind) {
      this.kind = kind;
      this.fragment = fragment;
   }

   @Override
   public final Object emit(Object item, Continuation continuation) {
      switch (this.kind) {
         case 0: {
            AccountData data = (AccountData)item;
            Object accountId;
            // A null account still sets the account id, because `accountId` is typed `Object`.
            // `String.valueOf` then turns it into the four-letter string "null", while email and
            // name are set to plain null.
            if (data != null) {
               accountId = data.getAccountId();
            } else {
               accountId = null;
            }

            TorsaTiaListFragment fragment = this.fragment;
            fragment.setAccountId(String.valueOf(accountId));
            String email;
            if (data != null) {
               email = data.getEmail();
            } else {
               email = null;
            }

            fragment.setAccountEmail(email);
            String fullName;
            if (data != null) {
               fullName = data.getFullName();
            } else {
               fullName = null;
            }

            fragment.setAccountName(fullName);
            return Unit.INSTANCE;
         }
         case 1:
            this.fragment.setMonthAvailability((FacilityMonthAvailabilityResponse)item);
            return Unit.INSTANCE;
         case 2:
            this.fragment.setFarthestDates((FacilityFarthestDatesResponse)item);
            return Unit.INSTANCE;
         case 3: {
            List results = ((SearchResultData)item).getResults();
            // Null or empty results leave the stored item and the title unchanged. Otherwise only
            // index 0 is used; with three results, the first one becomes the search item and the
            // other two are ignored.
            if (results != null && !results.isEmpty()) {
               TorsaTiaListFragment fragment = this.fragment;
               fragment.setSearchResultItem((SearchResultItemData)results.get(0));
               TorsaTiaListFragment.updateTitle(fragment);
            }

            return Unit.INSTANCE;
         }
         default: {
            GetAlertsResponse response = (GetAlertsResponse)item;
            TorsaTiaListFragment fragment = this.fragment;
            List alerts = response.getAlerts();
            // A missing alert list is replaced by an empty list, so this branch never stores null
            // alerts.
            fragment.setAlerts(alerts == null ? CollectionsKt.emptyList() : alerts);
            // The alert view is filled only when binding, form and view all exist, so the
            // collector can run while the view is absent. The alerts are stored either way.
            FragmentTimedEntryListBinding binding = (FragmentTimedEntryListBinding)fragment.getBinding();
            if (binding != null) {
               TimedEntryListFormBinding form = binding.form;
               if (form != null) {
                  AlertView alertView = form.alertView;
                  if (alertView != null) {
                     ExtensionsKt.setContent(alertView, response);
                  }
               }
            }

            return Unit.INSTANCE;
         }
      }
   }
}
