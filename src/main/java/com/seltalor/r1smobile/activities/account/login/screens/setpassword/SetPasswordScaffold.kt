package com.seltalor.r1smobile.activities.account.login.screens.setpassword

import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.currentComposer
import androidx.compose.ui.platform.LocalContext
import app.actions.ScreenLambda
import app.campground.detail.CartTimerViewModel
import app.navigation4.AccountDetailsModel
import app.ui2.AppScaffold

/**
 * The set-password screen of [LoginSignupSetPasswordActivity] above the bottom bar with the
 * [accountDetailsModel] tab chosen and the cart of [pagerState]; [navigationAction] goes home when
 * the screen is not shown by that activity.
 */
@Composable
fun MiraVan(accountDetailsModel: AccountDetailsModel, pagerState: CartTimerViewModel?, navigationAction: () -> Unit) {
    val activity = LocalContext.current as? LoginSignupSetPasswordActivity
    AppScaffold(accountDetailsModel, pagerState, header = {}, content = {
        if (activity != null) ScreenLambda(activity, 0).invoke(currentComposer, 0) else LaunchedEffect(Unit) { navigationAction() }
    })
}
