/*
 * Renders the lottery list from the open and upcoming lists of a DateSelectionViewModel, with
 * login prompts shown while no account is signed in. The login action opens the sign-in screen.
 * Choosing a lottery, and the remaining action, are handed to objects bound to the activity.
 */
package com.seltalor.r1smobile.activities.lottery.list

import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Modifier
import androidx.lifecycle.viewmodel.compose.viewModel
import app.callbacks2.LambdaDispatcher
import app.lottery.ui.DateSelectionViewModel
import app.lottery.ui.LotteryListAction
import app.lottery.ui.LotteryListContent
import com.seltalor.r1smobile.activities.account.login.LoginSignupComposeActivity
import com.seltalor.r1smobile.api.accountAPI
import com.seltalor.r1smobile.utilities.startActivityAnimated
import android.content.Intent

/** The lotteries screen of [activity]: its lists come from [DateSelectionViewModel]. */
@Composable
fun LotteryListScreen(activity: LotteryListComposeActivity) {
    // viewModel() scopes the model to the nearest ViewModelStoreOwner, so the same instance
    // survives recomposition.
    val viewModel: DateSelectionViewModel = viewModel()
    val open by viewModel.openLotteries.collectAsState()
    val upcoming by viewModel.futureLotteries.collectAsState()
    // This is a plain call, so its value is taken at each composition.
    val loggedIn = accountAPI.isLogged()
    // The negated login flag is passed twice, once to each of two parameters.
    LotteryListContent(
        open,
        upcoming,
        !loggedIn,
        !loggedIn,
        { activity.startActivityAnimated(Intent(activity, LoginSignupComposeActivity::class.java)) },
        { lottery -> LambdaDispatcher(activity, 28)(lottery) },
        { LotteryListAction(activity, 1)() },
        Modifier
    )
}
