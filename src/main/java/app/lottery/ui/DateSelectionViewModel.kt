/*
 * Keeps the lotteries screen's lists and its loading, error and empty flags in state flows, and
 * starts a load when the view model is created and on each refresh.
 */
package app.lottery.ui

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.coroutines3.ResumableAction
import com.seltalor.r1smobile.model.Lottery
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch

/** The lotteries screen: the open and the upcoming lotteries, loaded when the screen is created and on refresh. */
class DateSelectionViewModel : ViewModel() {
    val openLotteries = MutableStateFlow<List<Lottery>>(emptyList())
    val futureLotteries = MutableStateFlow<List<Lottery>>(emptyList())
    val isLoading = MutableStateFlow(false)
    val hasError = MutableStateFlow(false)
    val showEmpty = MutableStateFlow(false)

    /**
     * These getters return the same flow objects, so reading or writing through either name
     * reaches one flow.
     */
    val upcomingLotteries get() = futureLotteries
    val scrollEnabled get() = isLoading
    val loadingState get() = isLoading
    val confirmEnabled get() = hasError

    init {
        refresh()
    }

    fun refresh() {
        // Each call starts a new coroutine in viewModelScope without cancelling an earlier one, so
        // two quick refreshes can run side by side; all of them stop when the view model is
        // cleared.
        viewModelScope.launch(block = ResumableAction(this, null, 12))
    }
}
