/*
 * Shows the wallet lock form in a bottom sheet, with a Compose tree driven by SearchFilterState.
 * The form renders each uiState value, and its callbacks send typed and picked values to the view
 * model. Once the view exists, the fragment listens on unlockResults. A true result sets an empty
 * "result_key" fragment result and dismisses the sheet.
 */
package app.search.ui

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.fragment.app.setFragmentResult
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import app.ui2.LockContent
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import kotlinx.coroutines.launch

/**
 * The wallet unlock sheet of the classic screens: the lock form over [SearchFilterState]. Once the
 * wallet is unlocked it sets the "result_key" fragment result and closes.
 */
class UnlockWalletFragment : BottomSheetDialogFragment() {
    /**
     * Renames the property's JVM getter so that it does not clash with getViewModel() below, which
     * returns the same instance.
     */
    @get:JvmName("viewModelInstance")
    val viewModel: SearchFilterState by viewModels()

    fun getViewModel(): SearchFilterState = viewModel

    /** Closes the sheet. */
    fun d0() = dismiss()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        ComposeView(inflater.context).apply {
            // The composition is disposed when the view tree's lifecycle owner is destroyed.
            setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)
            setContent {
                val state by viewModel.uiState.collectAsState()
                // Month picks reach onMonthSelected through the errorHandler parameter, and the
                // unlock action runs submit.
                LockContent(
                    uiState = state,
                    onDismiss = { d0() },
                    onUnlockSuccess = viewModel::submit,
                    onInputChange = viewModel::onInputChange,
                    errorHandler = viewModel::onMonthSelected,
                    onYearSelected = viewModel::onYearSelected,
                )
            }
        }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Collection runs on the view lifecycle and stops with the view. unlockResults replays
        // nothing, so a result emitted while no collector is active is lost.
        viewLifecycleOwner.lifecycleScope.launch {
            viewModel.unlockResults.collect { unlocked ->
                if (unlocked) {
                    // Only a successful unlock closes the sheet. A false result leaves it open for
                    // the form to try again.
                    setFragmentResult("result_key", Bundle())
                    dismiss()
                }
            }
        }
    }
}
