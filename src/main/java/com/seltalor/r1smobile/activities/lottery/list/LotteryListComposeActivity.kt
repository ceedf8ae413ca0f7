/*
 * Shows the lottery list inside TourComposables.MiraVan, with the HOME tab selected, the bottom
 * bar shown and the base class navigator. The status bar colour is set to 0, which is fully
 * transparent, both on create and on every resume. Each resume also logs a screen view.
 */
package com.seltalor.r1smobile.activities.lottery.list

import android.os.Bundle
import androidx.compose.runtime.Composable
import base.BaseComposeActivity
import com.seltalor.r1smobile.utilities.setupTranslucentStatusBarWhiteText
import com.seltalor.r1smobile.utilities.trackScreen
import app.navigation4.AccountDetailsModel
import app.ui2.TourComposables
import com.seltalor.r1smobile.R

class LotteryListComposeActivity : BaseComposeActivity(0) {
    companion object {
        const val DEFAULT_FLAGS: Int = 0
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        setupTranslucentStatusBarWhiteText()
        super.onCreate(savedInstanceState)
        this.getWindow().setStatusBarColor(0)
    }

    override fun onResume() {
        super.onResume()
        this.getWindow().setStatusBarColor(0)
        // Tracking runs in onResume, not onCreate, so every return to the list is counted as a
        // view.
        trackScreen(this@LotteryListComposeActivity, this.getString(R.string.lottery_list_screen_name))
    }

    @Composable
    override fun Content() {
        TourComposables.MiraVan(
            selectedTab = AccountDetailsModel.HOME,
            navigator = this.navigator(),
            showBottomBar = true,
        ) {
            LotteryListScreen(this@LotteryListComposeActivity)
        }
    }
}
