package app.favorites2

import android.view.View
import android.widget.Button
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.ProgressBar
import androidx.activity.ComponentActivity
import androidx.compose.runtime.Composable
import androidx.core.app.ActivityCompat
import androidx.compose.runtime.remember
import androidx.compose.ui.platform.LocalContext
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.navigation.compose.NavHost
import androidx.navigation.compose.rememberNavController
import app.campground.detail.CartTimerViewModel
import app.coroutines4.FavoriteGroupViewModel
import app.favorites.ConfirmRemoveClickListener
import app.favorites.SaveGroupClickListener
import app.navigation2.FavoritesNavGraphBuilder
import app.navigation4.AccountDetailsModel
import app.navigation5.NavActions
import app.search.ui2.IntentFactory
import app.search.ui2.navigateToTab
import app.ui2.AppScaffold
import app.ui2.handleRemovedFavorite
import app.ui2.loadGroup
import app.undo.FavoriteUndoBar
import com.seltalor.r1smobile.R
import com.seltalor.r1smobile.model.FavoriteGroup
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
    // a list's edit icon: the sheet that renames the list (the page shows the new name) or removes it (back to the lists)
    val onEditGroup = { _: Any?, _: Any? ->
        val viewModel = group()
        val favoriteGroup = viewModel?.stateStore?.value?.favoriteGroup
        val activity = context as? FragmentActivity
        if (favoriteGroup != null && activity != null) showEditGroupSheet(activity, favoriteGroup,
            { name -> viewModel.loadGroup(favoriteGroup.groupId.orEmpty(), name, activity) }, { navController.popBackStack() })
        null
    }
    val builder = FavoritesNavGraphBuilder(navActions, navigationAction, onExplore, onViewCart, onItem, onEditGroup, onFavorite)
    AppScaffold(accountDetailsModel, pagerState, header = {}, content = {
        NavHost(navController, startDestination = "my_favorites") { builder(this) }
    })
}


/** The sheet that edits [group]: its name (Save) and its removal (Remove list, after a confirmation). */
private fun showEditGroupSheet(activity: FragmentActivity, group: FavoriteGroup, onSaved: (String) -> Unit, onRemoved: (String) -> Unit) {
    val sheet = FavoriteUndoBar(activity)
    val page: View = ActivityCompat.requireViewById(activity, android.R.id.content)
    val name = EditText(activity).apply { setText(group.groupName); hint = activity.getString(R.string.favorite_list_name) }
    val progress = ProgressBar(activity).apply { visibility = View.GONE }
    val save = Button(activity).apply { text = activity.getString(R.string.favorite_list_save) }
    val remove = Button(activity).apply { text = activity.getString(R.string.favorite_list_remove) }
    save.setOnClickListener(SaveGroupClickListener(progress, remove, save, name, page, group, activity, sheet, onSaved))
    remove.setOnClickListener(ConfirmRemoveClickListener(onRemoved, page, save, remove, progress, activity, group, sheet))
    sheet.setContentView(LinearLayout(activity).apply {
        orientation = LinearLayout.VERTICAL
        setPadding(48, 48, 48, 48)
        listOf(name, progress, save, remove).forEach { addView(it) }
    })
    sheet.show()
}
