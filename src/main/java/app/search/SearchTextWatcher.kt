/*
 * One TextWatcher serves eight screens: type says which class target is, and each branch casts
 * target to it. Types 0, 1, 2 and 7 act in onTextChanged, while 3 to 6 and any other value act in
 * afterTextChanged, so each type reacts in exactly one callback. Search branches store the query,
 * toggle a clear button and refilter or relaunch a search, and the fallback branch clamps a guest
 * count. The private extensions at the end map the names used here onto the screens' bindings and
 * view models.
 */
package app.search

import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.widget.Button
import android.widget.EditText
import android.widget.ImageButton
import androidx.viewbinding.ViewBinding
import app.binding.FormBinding
import app.binding.FragmentTimedEntryListBinding
import app.binding.FragmentViewBinding
import app.binding.ScreenFormBinding
import app.binding.TimedEntryListFormBinding
import app.binding.VenueListScreenBinding
import app.binding.CoordinatorAppBarBinding
import app.cyravia.CampgroundViewModel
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
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

/**
 * TextWatcher shared by several search screens; [type] selects which screen [target] is.
 */
class SearchTextWatcher(
    val target: Any,
    val type: Int
) : TextWatcher {

    /**
     * Kept per watcher, so a later keystroke on the reservations screen can cancel the search an
     * earlier one launched. Only type 3 reads or writes it.
     */
    private var searchJob: Job? = null

    override fun afterTextChanged(s: Editable?) {
        when (type) {
            0, 1, 2, 7 -> {}
            3 -> {
                val activity = target as MyReservationsSearchActivity
                // Visibility is computed from the input field's current text, not from s.
                activity.viewBinding.clearButton.visibility = if (activity.viewBinding.searchInput.text.toString().isNotEmpty()) View.VISIBLE else View.GONE
                val viewModel = activity.viewModel.value
                val query = s.toString()
                val state = viewModel.stateFlow
                // An empty query sets EmptyState without cancelling searchJob.
                if (query.isEmpty()) {
                    viewModel.updateState(state, EmptyState)
                } else {
                    // A non-empty query cancels any search still in progress and launches
                    // its own.
                    searchJob?.cancel()
                    // The update call is skipped when the state is already IdleState.
                    if (state.value != IdleState) viewModel.updateState(state, IdleState)
                    // The job runs in viewModelScope, so it stops with the view model as well as
                    // on the next cancel.
                    searchJob = viewModel.viewModelScope.launch { viewModel.searchReservations(query) }
                }
            }
            4 -> {
                val fragment = target as TorsaTiaListFragment
                val visibility = if (!s.isNullOrEmpty()) View.VISIBLE else View.GONE
                // If binding is null, only the visibility change is skipped; filtering still runs.
                fragment.binding?.searchBar?.clearButton?.visibility = visibility
                // A null timedEntries still triggers filtering, over an empty list.
                val entries = fragment.timedEntries ?: emptyList()
                fragment.filterResults(entries)
            }
            5 -> {
                val fragment = target as TourListFragment
                fragment.binding?.searchBar?.clearButton?.visibility = if ((s?.length).orZero() != 0) View.VISIBLE else View.GONE
                // Unlike type 4, a null tours list skips filtering entirely.
                fragment.tours?.let { tours ->
                    fragment.filterResults(tours)
                }
            }
            6 -> {
                val fragment = target as VenueListFragment
                fragment.binding?.searchBar?.clearButton?.apply {
                    visibility = if (!s.isNullOrEmpty()) View.VISIBLE else View.GONE
                }
                // This filterResults takes no list and runs even when binding is null.
                fragment.filterResults()
            }
            else -> {
                // Keeps the guest count between 1 and 99 and moves the cursor to the end
                val activity = target as OfflinePaymentDateGuestsActivity
                // Empty or non-numeric text returns here, so the field is left as typed and the
                // cursor is not moved. For example, "0" becomes "1", "150" becomes "99" and "42"
                // is kept. If this watcher is attached to countInput, setText re-enters
                // afterTextChanged, but the clamped value is then in range, so it stops after one
                // pass.
                val guests = s.toString().toIntOrNull() ?: return
                if (guests < 1) {
                    activity.binding?.guestsSelector?.countInput?.setText("1")
                } else if (guests > 99) {
                    activity.binding?.guestsSelector?.countInput?.setText("99")
                }
                // The cursor moves to the end after every parsed value, including values already
                // in range.
                activity.binding?.guestsSelector?.countInput?.let { input ->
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
                // The query is stored before applyFilter runs, so the filter sees the new text.
                viewModel.query = s.toString()
                viewModel.applyFilter()
            }
            2 -> {
                val activity = target as SearchLorroVioActivity
                activity.searchQuery = s.toString()
                activity.binding?.clearButton?.visibility = if (activity.searchQuery.isEmpty()) View.GONE else View.VISIBLE
                activity.filterAndGroupPermits()
            }
            7 -> {
                val fragment = target as CampgroundFragment
                val viewModel = fragment.viewModel
                val query = s.toString()
                viewModel.nameFilter = query
                // nameFilter is saved even without a campgroundId; only the search itself is
                // skipped.
                val campgroundId = viewModel.campgroundId ?: return
                // The UI state is reset to idle and lastSearchRequest cleared before the previous
                // job is cancelled and a new one launched. Here the view model holds the job,
                // whereas type 3 keeps it in the watcher.
                viewModel.uiStateFlow.update { IdleResultsState }
                viewModel.lastSearchRequest = null
                viewModel.searchJob?.cancel()
                viewModel.searchJob = viewModel.viewModelScope.launch { viewModel.searchCyravia(campgroundId) }
            }
            else -> {}
        }
    }
}

// The views and calls of the screens under the names this watcher reads them by.
private val MyReservationsSearchActivity.viewBinding get() = binding
/**
 * Maps searchBar and clearButton onto the form, toolbar and screen bindings and their imageButton.
 */
private val FragmentTimedEntryListBinding.searchBar: TimedEntryListFormBinding get() = form
private val TimedEntryListFormBinding.clearButton: ImageButton get() = imageButton
private val CoordinatorAppBarBinding.searchBar: FormBinding get() = toolbarBinding
private val FormBinding.clearButton: ImageButton get() = imageButton
private val FragmentViewBinding.searchBar: VenueListScreenBinding get() = screen
/**
 * This is null unless the binding implements DateGuestsViews. In that case the guest branch's
 * setText and setSelection calls do nothing, though parsing still runs.
 */
private val ViewBinding.guestsSelector: ScreenFormBinding? get() = (this as? DateGuestsViews)?.screen
/**
 * This is null when hintText is not an EditText.
 */
private val ScreenFormBinding.countInput: EditText? get() = hintText as? EditText
/**
 * This is null unless the binding implements SearchBarHolder.
 */
private val ViewBinding.clearButton: Button? get() = (this as? SearchBarHolder)?.clearButton
private val CampgroundViewModel.uiStateFlow get() = _uiStateFlow
/**
 * It only forwards to refreshSearch with the same id.
 */
private suspend fun CampgroundViewModel.searchCyravia(campgroundId: String) = refreshSearch(campgroundId)
