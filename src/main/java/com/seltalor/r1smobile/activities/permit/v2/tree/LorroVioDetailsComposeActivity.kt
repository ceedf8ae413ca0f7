/*
 * Shows tree-permit details by collecting the view model's UI state into a themed SearchScreen,
 * along with action objects bound to this activity and the permit id. An effect keyed on the
 * current permit runs the analytics tracker, here with mode 1.
 */
package com.seltalor.r1smobile.activities.permit.v2.tree

import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.lifecycle.ViewModelLazy
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.viewmodel.CreationExtras
import app.auth.MultiCaseLambda
import app.permit.ui.PermitAnalyticsTracker
import app.norrovan.PermitDetailViewModel
import app.norrovan.PermitDetailsActions
import app.norrovan.PermitDetailsLinkLambda
import app.norrovan.PermitDetailsMenuActions
import app.norrovan.PermitDetailsStoreProvider
import app.search.ui2.SearchScreen
import app.base.BaseActivity
import app.theme.ThemeProvider
import com.seltalor.r1smobile.utilities.isDarkSystemEnabled

/** Tree-permit details in Compose, opened with the "permitId" extra. */
@Suppress("UNCHECKED_CAST")
class LorroVioDetailsComposeActivity : BaseActivity(0) {
    companion object {
        const val DEFAULT_VALUE: Int = 0
    }

    /**
     * Store and extras come from one provider class (indices 0 and 1); the factory comes from the
     * actions class with index 0.
     */
    val viewModel: PermitDetailViewModel by ViewModelLazy(
        PermitDetailViewModel::class,
        PermitDetailsStoreProvider(this, 0) as () -> ViewModelStore,
        PermitDetailsActions(this, 0) as () -> ViewModelProvider.Factory,
        PermitDetailsStoreProvider(this, 1) as () -> CreationExtras,
    )

    @Composable
    override fun Content() {
        // An absent extra yields an empty id rather than null.
        val permitId = intent.getStringExtra("permitId").orEmpty()
        val state = viewModel.uiState.collectAsState()
        // Reruns only when the permit in the state changes, not on every recomposition.
        LaunchedEffect(state.value.permit) { PermitAnalyticsTracker(this@LorroVioDetailsComposeActivity, state, 1).track() }
        ThemeProvider.applyTheme(isDarkSystemEnabled()) {
            SearchScreen(
                permitId, viewModel, PermitDetailsActions(this, 1), PermitDetailsMenuActions(this, permitId, 0),
                PermitDetailsMenuActions(this, permitId, 1), PermitDetailsActions(this, 2), PermitDetailsActions(this, 3),
                MultiCaseLambda(23, this, permitId), PermitDetailsMenuActions(this, permitId, 2), PermitDetailsLinkLambda(this),
            )
        }
    }
}
