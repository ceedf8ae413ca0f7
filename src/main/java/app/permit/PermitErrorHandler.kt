/*
 * Feeds the outcome of permit requests back into a PermitDetailsFragment. It implements the
 * two-argument function type, so it can be passed wherever a callback taking an optional ApiError
 * and an optional Throwable is wanted. The action fixed at construction chooses between logging
 * and stopping the refresh spinner, or asking the fragment to redraw.
 */
package app.permit

import app.binding.ExtraContentBinding
import com.seltalor.r1smobile.activities.permit.detail.PermitDetailsFragment

// Callbacks for the permit details screen; [action] picks which one runs.
class PermitErrorHandler(val fragment: PermitDetailsFragment, val action: Int) : (com.seltalor.r1smobile.model.ApiError?, Throwable?) -> Unit {
    override fun invoke(error: com.seltalor.r1smobile.model.ApiError?, throwable: Throwable?) {
        when (action) {
            0 -> {
                com.seltalor.r1smobile.utilities.LogHelper.print("PermitsDetailsFragment", "error search: $error throwable: $throwable")
                (fragment.binding?.extraContent as ExtraContentBinding?)?.refreshLayout?.isRefreshing = false
            }
            // Same spinner reset as case 0, but the error is wrapped in a RuntimeException for the
            // log helper, and the throwable argument is not logged.
            1 -> {
                com.seltalor.r1smobile.utilities.LogHelper.print("Get Permit", RuntimeException(error))
                (fragment.binding?.extraContent as ExtraContentBinding?)?.refreshLayout?.isRefreshing = false
            }
            else -> fragment.updateUi()
        }
    }
}
