/*
 * Callback for the lottery list activity. Action 0 closes the activity, and any other action opens
 * BasicWebViewActivity on a lottery explanation page. Both the page path and the title string
 * depend on the IS_PROD configuration flag.
 */
package app.lottery.ui

import android.content.Intent
import com.seltalor.r1smobile.R
import com.seltalor.r1smobile.activities.lottery.list.LotteryListComposeActivity
import com.seltalor.r1smobile.activities.web.BasicWebViewActivity
import com.seltalor.r1smobile.api.getConfiguration
import com.seltalor.r1smobile.utilities.startActivityAnimated

internal class LotteryListAction(
    private val activity: LotteryListComposeActivity,
    private val action: Int,
) : Function0<Unit?> {
    override fun invoke() {
        var title: String?;
        when(this.action) {
            0-> {
                this.activity.finish()
                return
            }
            else -> {
                val F = LotteryListComposeActivity.DEFAULT_FLAGS
                if (getConfiguration().IS_PROD) {
                    title = this.activity.getString(R.string.partners_lottery_how_they_work)
                } else {
                    title = this.activity.getString(R.string.partners_lottery_how_it_works)
                }
                // Only a relative path is put in the url extra, unlike the campground URL built
                // with an EXTERNAL_URL prefix.
                val externalUrl = if (getConfiguration().IS_PROD) {
                    "/lottery/how-they-work"
                } else {
                    "/lottery/how-it-works"
                }
                // Starts BasicWebViewActivity through startActivityAnimated, with extras url,
                // doLogin set to false, title and the lottery screen name.
                val intent = Intent(this.activity, BasicWebViewActivity::class.java)
                intent.putExtra("url", externalUrl)
                intent.putExtra("doLogin", false)
                intent.putExtra("title", title)
                intent.putExtra("screenName", this.activity.getString(R.string.screen_lottery))
                this@LotteryListAction.activity.startActivityAnimated(intent)
            }
        }
    }
}
