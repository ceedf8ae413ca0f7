package app.favorites2

import androidx.activity.ComponentActivity
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.platform.LocalContext
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.navigation.compose.NavHost
import androidx.navigation.compose.rememberNavController
import app.campground.detail.CartTimerViewModel
import app.coroutines4.FavoriteGroupViewModel
import app.navigation2.FavoritesNavGraphBuilder
import app.navigation4.AccountDetailsModel
import app.navigation5.NavActions
import app.search.ui2.IntentFactory
import app.search.ui2.navigateToTab
import app.ui2.AppScaffold
import app.ui2.handleRemovedFavorite
import com.seltalor.r1smobile.R
import com.seltalor.r1smobile.model.SearchResultItemData
import kotlinx.coroutines.launch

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
    // a list's page (favorite_group) names its places by id: they are the results of that page's view model
    val group = { navController.currentBackStackEntry?.let { ViewModelProvider(it)[FavoriteGroupViewModel::class.java] } }
    val onItem = { item: Any? ->
        (item as? SearchResultItemData ?: group()?.stateStore?.value?.results?.firstOrNull { it.entityId == item || it.id == item })
            ?.let { IntentFactory.createIntent(context, it) }?.let { context.startActivity(it) }
    }
    // a place's heart taken off on a list's page: it leaves every list that holds it (as on the place's own page), then the page loads again
    val onFavorite = { id: Any?, on: Any? ->
        val viewModel = group()
        val favorite = viewModel?.stateStore?.value?.favoriteGroup?.favorites?.firstOrNull { it.entityId == id }
        val activity = context as? FragmentActivity
        if (on == false && favorite != null && activity != null) activity.lifecycleScope.launch {
            activity.handleRemovedFavorite(favorite)
            viewModel.refreshDateLabel(activity)
        }
        null
    }
    val builder = FavoritesNavGraphBuilder(navActions, navigationAction, onExplore, onViewCart, onItem, { _, _ -> null }, onFavorite)
    AppScaffold(accountDetailsModel, pagerState, header = {}, content = {
        NavHost(navController, startDestination = "my_favorites") { builder(this) }
    })
}
