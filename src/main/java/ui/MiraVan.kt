package ui

import androidx.compose.runtime.Composable
import androidx.compose.ui.platform.LocalContext
import app.base.BaseActivity
import app.navigation4.AccountDetailsModel
import app.ui2.AppScaffold

/** An account screen: [content] above the bottom bar with the [navControl] tab chosen and the cart of the activity. */
@Composable
fun MiraVan(navControl: AccountDetailsModel, content: @Composable () -> Unit) =
    AppScaffold(navControl, (LocalContext.current as? BaseActivity)?.navigator(), header = {}, content = content)
