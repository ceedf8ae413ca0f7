package app.search

import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.widget.EditText
import androidx.lifecycle.viewModelScope
import app.callback.EmptyState
import app.callback.IdleState
import app.binding.DateGuestsViews
import app.binding.SearchBarHolder
import app.cyravia.CampgroundFragment
import app.cyravia.Idle as IdleResultsState
import app.search.ui.UnlockWalletFragment
import com.seltalor.r1smobile.activities.account.reservation.myreservations.search.MyReservationsSearchActivity
import com.seltalor.r1smobile.activities.offline.payment.OfflinePaymentDateGuestsActivity
import com.seltalor.r1smobile.activities.pass.search.PassSearchActivity
import com.seltalor.r1smobile.activities.permit.tree.search.SearchLorroVioActivity
import com.seltalor.r1smobile.activities.torsatia.list.TorsaTiaListFragment
import com.seltalor.r1smobile.activities.tour.list.TourListFragment
import com.seltalor.r1smobile.activities.venue.list.VenueListFragment
import com.seltalor.r1smobile.utilities.orZero
import com.seltalor.r1smobile.utilities.updateState
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

/**
 * TextWatcher shared by several search screens; [type] selects which screen [target] is.
 */
class SearchTextWatcher(
    val target: Any,
    val type: Int
) : TextWatcher {

    override fun afterTextChanged(s: Editable?) {
        when (type) {
            // Types 0, 1, 2 and 7 react in onTextChanged instead, so nothing is done here once the
            // edit completes.
            0, 1, 2, 7 -> {}
            3 -> {
                val activity = target as MyReservationsSearchActivity
                // Visibility follows the input widget's current text rather than s.
                activity.binding.clearButton.visibility = if (activity.binding.searchInput.text.toString().isNotEmpty()) View.VISIBLE else View.GONE
                val viewModel = activity.viewModel.value
                val query = s.toString()
                val state = viewModel.stateFlow
                if (query.isEmpty()) {
                    viewModel.updateState(state, EmptyState)
                } else {
                    // While the state is IdleState, a non-empty query returns here without
                    // launching another search.
                    if (state.value == IdleState) return
                    viewModel.updateState(state, IdleState)
                    viewModel.viewModelScope.launch { viewModel.searchReservations(query) }
                }
            }
            4 -> {
                val fragment = target as TorsaTiaListFragment
                val visibility = if (!s.isNullOrEmpty()) View.VISIBLE else View.GONE
                fragment.binding?.form?.imageButton?.visibility = visibility
                // A null list is filtered as empty, while type 5 skips filtering when its list is
                // null.
                val entries = fragment.timedEntries ?: emptyList()
                fragment.filterResults(entries)
            }
            5 -> {
                val fragment = target as TourListFragment
                fragment.binding?.toolbarBinding?.imageButton?.visibility = if ((s?.length).orZero() != 0) View.VISIBLE else View.GONE
                fragment.tours?.let { tours ->
                    fragment.filterResults(tours)
                }
            }
            6 -> {
                val fragment = target as VenueListFragment
                fragment.binding?.screen?.clearButton?.apply {
                    visibility = if (!s.isNullOrEmpty()) View.VISIBLE else View.GONE
                }
                fragment.filterResults()
            }
            else -> {
                // Keeps the guest count between 1 and 99 and moves the cursor to the end
                val activity = target as OfflinePaymentDateGuestsActivity
                // Empty text, non-digits and values beyond Int range give null and leave the field
                // as typed.
                val guests = s.toString().toIntOrNull() ?: return
                if (guests < 1) {
                    // setText fires this watcher again with "1", which is in range, so that second
                    // pass only moves the cursor.
                    (activity.binding as DateGuestsViews?)?.screen?.hintText?.setText("1")
                } else if (guests > 99) {
                    // For example, 150 becomes 99, and the nested pass leaves it alone.
                    (activity.binding as DateGuestsViews?)?.screen?.hintText?.setText("99")
                }
                // setText does not leave the cursor at the end, so this runs after any clamp and
                // also on in-range input.
                ((activity.binding as DateGuestsViews?)?.screen?.hintText as EditText?)?.let { input ->
                    input.setSelection(input.text?.length ?: 0)
                }
            }
        }
    }

    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
        when (type) {
            0 -> {
                val activity = target as PassSearchActivity
                activity.query = s.toString()
                activity.binding?.clearButton?.visibility = if (activity.query.isEmpty()) View.GONE else View.VISIBLE
                activity.updateResults()
            }
            1 -> {
                val fragment = target as UnlockWalletFragment
                val viewModel = fragment.viewModel
                viewModel.query = s.toString()
                viewModel.applyFilter()
            }
            2 -> {
                val activity = target as SearchLorroVioActivity
                activity.searchQuery = s.toString()
                (activity.binding as SearchBarHolder?)?.clearButton?.visibility = if (activity.searchQuery.isEmpty()) View.GONE else View.VISIBLE
                activity.filterAndGroupPermits()
            }
            7 -> {
                val fragment = target as CampgroundFragment
                val viewModel = fragment.viewModel
                val query = s.toString()
                viewModel.nameFilter = query
                // nameFilter is stored even with no campground id, but then no search starts.
                val campgroundId = viewModel.campgroundId ?: return
                viewModel._uiStateFlow.update { IdleResultsState }
                viewModel.lastSearchRequest = null
                // Cancels the previous search before the new query's search is launched, so the
                // two do not run side by side.
                viewModel.searchJob?.cancel()
                viewModel.searchJob = viewModel.viewModelScope.launch { viewModel.refreshSearch(campgroundId) }
            }
            else -> {}
        }
    }
}
