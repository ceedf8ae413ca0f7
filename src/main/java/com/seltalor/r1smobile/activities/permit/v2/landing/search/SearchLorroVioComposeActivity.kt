/*
 * Shows the tree-permit search content, themed by the system dark setting. It receives the search
 * view model and two callbacks bound to this activity.
 */
package com.seltalor.r1smobile.activities.permit.v2.landing.search

import androidx.compose.runtime.Composable
import androidx.lifecycle.ViewModelLazy
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.viewmodel.CreationExtras
import app.actions.DispatchLambda
import app.permit2.ActivityViewModelOwner
import app.permit2.SearchViewModel
import app.search.ui2.SearchContent
import app.base.BaseActivity
import app.theme.ThemeProvider
import com.seltalor.r1smobile.utilities.isDarkSystemEnabled
import sequences.ActionInvoker

/** Tree-permit search in Compose: the permits grouped by state, filtered by the typed query. */
@Suppress("UNCHECKED_CAST")
class SearchLorroVioComposeActivity : BaseActivity(0) {
    companion object {
        const val DEFAULT_VALUE: Int = 0
    }

    /**
     * A plain Lazy; reading value in Content creates the view model on first composition, with
     * store, factory and extras picked by indices 1, 0 and 2.
     */
    val viewModel = ViewModelLazy(
        SearchViewModel::class,
        ActivityViewModelOwner(this, 1) as () -> ViewModelStore,
        ActivityViewModelOwner(this, 0) as () -> ViewModelProvider.Factory,
        ActivityViewModelOwner(this, 2) as () -> CreationExtras,
    )

    @Composable
    override fun Content() {
        ThemeProvider.applyTheme(isDarkSystemEnabled()) {
            SearchContent(viewModel.value, ActionInvoker(this, 13), DispatchLambda(this, 20))
        }
    }
}
