/*
 * Reacts to a failed request for the permit details screen, with the index choosing the reaction.
 * Indexes 0 and 1 still populate the views. Index 2 and any higher index log the error and set the
 * secondary refresh's isRefreshing to false through safe calls, so nothing happens there without a
 * binding.
 */
package app.lorrovio

import com.seltalor.r1smobile.activities.permit.tree.LorroVioDetailsFragment
import com.seltalor.r1smobile.model.ApiError
import com.seltalor.r1smobile.utilities.LogHelper

class PermitErrorHandler(fragment: LorroVioDetailsFragment, index: Int) : (ApiError?, Throwable?) -> Unit {

    private val fragment = fragment

    private val index = index

    override fun invoke(p0: ApiError?, p1: Throwable?) {
        when (index) {
            0, 1 -> fragment.populateViews()
            2 -> {
                LogHelper.print("LorroVioDetailsFragment", "error search: $p0 throwable: $p1")
                fragment.binding?.content?.secondaryRefresh?.isRefreshing = false
            }

            else -> {
                LogHelper.print("Get Permit", RuntimeException(p0))
                fragment.binding?.content?.secondaryRefresh?.isRefreshing = false
            }
        }
    }
}
