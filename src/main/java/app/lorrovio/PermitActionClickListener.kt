/*
 * Routes a click on one of the permit detail screen's action buttons, chosen by the index fixed at
 * construction, to an alerts screen, a web order page or a review screen.
 */
package app.lorrovio

import android.view.View
import app.play.utils.ListenerUtils
import app.ui2.AccountAlertUtils
import app.web.BasicWebViewLauncher
import com.seltalor.r1smobile.R
import com.seltalor.r1smobile.activities.permit.tree.LorroVioDetailsFragment
import com.seltalor.r1smobile.utilities.startActivityAnimatedFromFragment

class PermitActionClickListener(fragment: LorroVioDetailsFragment, index: Int) : View.OnClickListener {

    private val fragment = fragment

    // Selects which of the permit's action buttons this listener serves
    private val index = index

    override fun onClick(p0: View?) {
        when (index) {
            0 -> {
                // Index 0 builds the alerts intent from the fragment's photos.
                fragment.startActivityAnimatedFromFragment(AccountAlertUtils.createAlertsIntent(fragment.activity, fragment.photos))
            }
            1 -> {
                // The order page path is built from permitId, and the title falls back to a
                // placeholder string while the permit is not loaded.
                BasicWebViewLauncher.open(fragment.activity, "/tree-permits/${fragment.permitId}/order", fragment.permit?.name ?: fragment.activity?.getString(R.string.placeholder_permit_name),
                        screenName = fragment.getString(R.string.user_actions_permit_order)
                )
            }
            else -> {
                // Any index other than 0 or 1 lands here and passes the permit's id and name,
                // which are null if no permit is loaded.
                fragment.startActivityAnimatedFromFragment(ListenerUtils.facilityReviewIntent(fragment.activity, fragment.permit?.id, fragment.getString(R.string.reviews_label), fragment.permit?.name))
            }
        }
    }
}
