package app.launch

import android.content.Context
import android.content.Intent
import app.ui2.AppRouterFactory
import com.seltalor.r1smobile.R
import com.seltalor.r1smobile.activities.account.reservation.myreservations.MyReservationsTabActivity
import com.seltalor.r1smobile.activities.lottery.list.LotteryListComposeActivity
import com.seltalor.r1smobile.activities.pass.v2.views.IAHeaderView
import com.seltalor.r1smobile.activities.permit.v2.landing.LorroVioLandingComposeActivity
import com.seltalor.r1smobile.activities.search.suggestions.SearchSuggestComposeActivity

/**
 * Supplies a value or launches an activity, depending on [kind].
 *
 * @property context Context used for the string lookup and for launching
 * @property kind What to do (0: home tab title, 1: router, 2: reservations, 3: search, 4: lottery, else: tree permit)
 */
class ActivityLauncher(private val context: Context, private val kind: Int) : Function0<Any?> {

    /**
     * Returns the home tab title for kind 0, a router for kind 1, and Unit for every kind that
     * starts an activity.
     */
    override fun invoke(): Any? =
        when (kind) {
            0 -> {
                val title = IAHeaderView.ZERO
                context.getString(R.string.tab_title_home)
            }
            1 -> AppRouterFactory.createAppRouter(context)
            // The context must be able to start activities directly, since no
            // FLAG_ACTIVITY_NEW_TASK is added to any of these intents.
            2 -> context.startActivity(Intent(context, MyReservationsTabActivity::class.java))
            3 -> context.startActivity(Intent(context, SearchSuggestComposeActivity::class.java))
            4 -> context.startActivity(Intent(context, LotteryListComposeActivity::class.java))
            else -> {
                // Any kind other than 0 to 4, including negative values, opens the tree permit
                // landing screen.
                val DEFAULT_VALUE = LorroVioLandingComposeActivity.DEFAULT_VALUE
                context.startActivity(Intent(context, LorroVioLandingComposeActivity::class.java))
            }
        }
}
