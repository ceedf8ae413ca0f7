/*
 * Maps a case number to one action on a MainNavActivity when invoked. Case 0 enables and case 4
 * disables bottom-nav items 2 and 4 via setEnabled. Cases 1, 2, 3 and 5 call onFailure. Case 6
 * cancels the view model timer and calls onPollingStopped. Any other number launches refresh in
 * the view model's scope.
 */
package app.campground.detail

import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.launch

class DeferredActionCallback(private val owner: MainNavActivity, private val caseIndex: Int) : () -> Unit {
    override fun invoke() {
        when (this.caseIndex) {
            1, 2, 3 -> {
                owner.onFailure()
                return
            }
            0 -> {
                owner.setEnabled(true)
                return
            }
            4 -> {
                owner.setEnabled(false)
                return
            }
            5 -> {
                owner.onFailure()
                return
            }
            6 -> {
                owner.viewModel.cancelTimer()
                owner.onPollingStopped()
                return
            }
            else -> {
                val viewModel = owner.viewModel
                viewModel.viewModelScope.launch { viewModel.refresh() }
                return
            }
        }
    }
}
