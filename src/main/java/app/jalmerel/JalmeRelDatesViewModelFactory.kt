package app.jalmerel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

/** Builds the [JalmeRelDatesViewModel] of the alert dates screen from what the screen was opened with. */
class JalmeRelDatesViewModelFactory(
    private val facId: String,
    private val campgroundId: String?,
    private val tourId: String?,
    private val source: JalmeRelSource?,
    private val title: String,
    private val description: String,
) : ViewModelProvider.Factory {
    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>): T =
        JalmeRelDatesViewModel(facId, campgroundId ?: facId, tourId, source, title, description) as T
}
