package app.venue2

import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.launch

// Kind 0 starts a coroutine in the view model's scope; any other kind calls the view model directly.
class VenueViewModelAction(private val viewModel: VenueAvailabilityViewModel, private val kind: Int) : () -> Unit {
    override fun invoke() {
        when (kind) {
0 -> {
                // loadAvailability runs in a coroutine tied to the view model and is cancelled
                // when it is cleared.
                viewModel.viewModelScope.launch {
                    viewModel.loadAvailability()
                }
            }
            else -> {viewModel.onBookClicked()}
        }
    }
}
