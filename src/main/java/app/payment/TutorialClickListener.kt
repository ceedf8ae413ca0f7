/*
 * Opens a tutorial on the intro screen, choosing its string by kind and always passing the same
 * tutorials array. Kinds 0 and 1 both use tutorial_offline_payment1, kinds 2 and 3 both use
 * tutorial_offline_payment3, and any other kind uses tutorial_offline_payment4.
 */
package app.payment

import android.view.View
import com.seltalor.r1smobile.R
import com.seltalor.r1smobile.activities.offline.payment.OfflinePaymentIntroActivity

class TutorialClickListener(private val activity: OfflinePaymentIntroActivity,
                            private val tutorials: Array<TutorialItem>,
                            private val kind: Int
) : View.OnClickListener {
    override fun onClick(v: View) {
        when (kind) {
            0 -> activity.showTutorial(activity.getString(R.string.tutorial_offline_payment1), tutorials)
            1 -> activity.showTutorial(activity.getString(R.string.tutorial_offline_payment1), tutorials)
            2 -> activity.showTutorial(activity.getString(R.string.tutorial_offline_payment3), tutorials)
            3 -> activity.showTutorial(activity.getString(R.string.tutorial_offline_payment3), tutorials)
            else -> activity.showTutorial(activity.getString(R.string.tutorial_offline_payment4), tutorials)
        }
    }
}
