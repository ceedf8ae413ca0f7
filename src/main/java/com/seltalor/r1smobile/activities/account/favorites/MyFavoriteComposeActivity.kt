/*
 * Shows the favorites account screen by passing AccountDetailsModel.FAVORITES and the activity's
 * navigator() to MiraVan; its navigation action just finishes the activity.
 */
package com.seltalor.r1smobile.activities.account.favorites

import androidx.compose.runtime.Composable
import app.base.BaseActivity
import app.navigation4.AccountDetailsModel
import app.favorites2.MiraVan

class MyFavoriteComposeActivity : BaseActivity(0) {
    @Composable
    override fun Content() {
        MiraVan(
            accountDetailsModel = AccountDetailsModel.FAVORITES,
            pagerState = navigator(),
            navigationAction = {
                finish()
            }
        )
    }
}
