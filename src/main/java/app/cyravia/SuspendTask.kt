/*
 * Runs one of three jobs in a coroutine, chosen by kind. first and second are cast to the types
 * that job needs, so a wrong pairing fails with a ClassCastException. Any kind other than 17 and
 * 20 takes the campground map path.
 */
package app.cyravia

import android.content.Intent
import app.campground4.ActionCollector
import app.coroutines3.ResumableAction
import app.ui.viewmodel.MfaViewModel
import com.seltalor.r1smobile.activities.camping.campground.map.CampgroundMapFragment
import com.seltalor.r1smobile.activities.offline.payment.OfflinePaymentScannerCodeActivity
import com.seltalor.r1smobile.activities.offline.payment.OfflinePaymentTalvaNexActivity
import com.seltalor.r1smobile.api.base.handleErrors
import com.seltalor.r1smobile.api.accountAPI
import com.seltalor.r1smobile.api.searchAPI
import com.seltalor.r1smobile.model.MFACodeRequest
import com.seltalor.r1smobile.model.SearchRequestData
import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.update

/**
 * A coroutine block with three jobs picked by [kind]: 17 sends the MFA code [first] for the
 * [MfaViewModel] [second]; 18 loads every campsite of the campground map [first] with the request
 * [second] into its allResults; 20 opens the site passes of the code that the scanner [first] read.
 */
class SuspendTask(
    private val first: Any,
    private val second: Any?,
    completion: Continuation<*>?,
    private val kind: Int,
) : suspend (CoroutineScope) -> Unit {

    /**
     * Builds the task with no continuation.
     */
    constructor(first: Any, second: Any?, kind: Int) : this(first, second, null, kind)

    override suspend fun invoke(scope: CoroutineScope) {
        when (kind) {
            17 -> {
                val viewModel = second as MfaViewModel
                // Set by the error handler, so the follow-up step runs only after a request that
                // did not fail.
                var failed = false
                accountAPI.mfaCode(first as MFACodeRequest)
                    .handleErrors { error, _ ->
                        failed = true
                        // A null error or a null message shows as an empty string.
                        viewModel.uiState.update { it.copy(isLoading = false, error = error?.message.orEmpty()) }
                    }
                    .collect { }
                // Runs after the flow has been fully collected, in the same scope.
                if (!failed) ResumableAction(viewModel, 16).invoke(scope)
            }
            20 -> {
                val activity = first as OfflinePaymentScannerCodeActivity
                val intent = Intent(activity, OfflinePaymentTalvaNexActivity::class.java)
                // The scanner's offlinePayment goes to the next activity under the extra key
                // "model".
                intent.putExtra("model", activity.offlinePayment)
                activity.startActivity(intent)
            }
            else -> {
                val fragment = first as CampgroundMapFragment
                val request = second as SearchRequestData
                // Errors are dropped here, and results go to an ActionCollector built with the
                // fragment.
                searchAPI.searchCyravia(fragment.campgroundId, request, true)
                    .handleErrors { _, _ -> }
                    .collect(ActionCollector(fragment, 12))
            }
        }
    }
}
