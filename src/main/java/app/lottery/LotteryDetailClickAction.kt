/*
 * Click handlers for the lottery detail screen, each bound to the activity it acts on.
 * LotteryDetailClickAction picks its behaviour from a tag and delegates tags 1 and 2 to the close
 * and alerts actions; any other tag resets the pending location request and the loading flag.
 */
package app.lottery

import android.content.Intent
import com.seltalor.r1smobile.activities.alert.AlertActivity
import com.seltalor.r1smobile.activities.lottery.detail.LotteryDetailComposeActivity
import com.seltalor.r1smobile.utilities.startActivityAnimated
import java.io.Serializable

class LotteryDetailClickAction(private val activity: LotteryDetailComposeActivity) : () -> Unit {
    /**
     * Stays 0 when the one-argument constructor is used, which selects the reset branch in invoke.
     */
    private var tag = 0

    /** Tag 1 closes the screen (back), tag 2 opens the alerts. */
    constructor(activity: LotteryDetailComposeActivity, tag: Int) : this(activity) {
        this.tag = tag
    }

    override fun invoke() {
        when (tag) {
            1 -> return LotteryDetailCloseAction(activity)()
            2 -> return LotteryDetailAlertsAction(activity)()
        }
        val dataSharingKey = LotteryDetailComposeActivity.DEFAULT_FLAGS
        // Reached for any tag other than 1 or 2: clears the stored location and saved message and
        // turns loading off.
        activity.location = null
        activity.savedMessage = null
        activity.viewModel.setLoading(false)
    }
}

class LotteryDetailCloseAction(private val activity: LotteryDetailComposeActivity) : () -> Unit {
    override fun invoke() {
        activity.finish()
    }
}

class LotteryDetailAlertsAction(private val activity: LotteryDetailComposeActivity) : () -> Unit {
    override fun invoke() {
        val dataSharingKey = LotteryDetailComposeActivity.DEFAULT_FLAGS
        val uiState = activity.viewModel.uiStateFlow.value
        val alerts = uiState.alerts
        // With no alerts nothing is opened, so the click has no effect.
        if (alerts.isNotEmpty()) {
            val intent = Intent(activity, AlertActivity::class.java)
            // The list becomes an array so it can be stored as a Serializable extra under the key
            // alerts.
            intent.putExtra("alerts", alerts.toTypedArray() as Serializable)
            activity.startActivityAnimated(intent)
        }
    }
}

/**
 * Only turns the loading flag off and leaves the location and saved message in place, unlike the
 * reset branch of LotteryDetailClickAction.
 */
class LotteryDetailStopLoadingAction(private val activity: LotteryDetailComposeActivity) : () -> Unit {
    override fun invoke() {
        val dataSharingKey = LotteryDetailComposeActivity.DEFAULT_FLAGS
        activity.viewModel.setLoading(false)
    }
}
