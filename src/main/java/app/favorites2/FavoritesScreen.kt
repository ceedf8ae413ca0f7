package app.favorites2

import androidx.activity.ComponentActivity
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.platform.LocalContext
import androidx.navigation.compose.NavHost
import androidx.navigation.compose.rememberNavController
import app.campground.detail.CartTimerViewModel
import app.navigation2.FavoritesNavGraphBuilder
import app.navigation4.AccountDetailsModel
import app.navigation5.NavActions
import app.search.ui2.IntentFactory
import app.search.ui2.navigateToTab
import app.ui2.AppScaffold
import com.seltalor.r1smobile.R
import com.seltalor.r1smobile.model.SearchResultItemData

/**
 * The favorites tab: its lists (route my_favorites), a list's places (favorite_group) and their map
 * (favorite_group_map), with the [accountDetailsModel] tab chosen and the cart of [pagerState]; [navigationAction]
 * leaves the screen.
 */
@Composable
fun MiraVan(accountDetailsModel: AccountDetailsModel, pagerState: CartTimerViewModel, navigationAction: () -> Unit) {
    val context = LocalContext.current
    val navController = rememberNavController()
    val navActions = remember(navController) { NavActions(navController) }
    val onExplore = { navigateToTab(context as? ComponentActivity, context, R.id.home_action) }
    val onViewCart = { navigateToTab(context as? ComponentActivity, context, R.id.menu_cart_view) }
    val onItem = { item: Any? ->
        (item as? SearchResultItemData)?.let { IntentFactory.createIntent(context, it) }?.let { context.startActivity(it) }
    }
    val builder = FavoritesNavGraphBuilder(navActions, navigationAction, onExplore, onViewCart, onItem, { _, _ -> null }, { _, _ -> null })
    AppScaffold(accountDetailsModel, pagerState, header = {}, content = {
        NavHost(navController, startDestination = "my_favorites") { builder(this) }
    })
}
