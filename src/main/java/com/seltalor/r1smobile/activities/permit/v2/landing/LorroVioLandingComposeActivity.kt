/*
 * Shows the tree-permit landing screen in a theme that follows the system dark setting. Its
 * callbacks are action lambdas bound to this activity, plus a permit click handler that passes
 * each clicked item to a dispatch lambda with code 18.
 */
package com.seltalor.r1smobile.activities.permit.v2.landing

import androidx.compose.runtime.Composable
import androidx.lifecycle.ViewModelLazy
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.viewmodel.CreationExtras
import app.actions.DispatchLambda
import app.lorrovio.landing.LorroVioLandingActionLambda
import app.lorrovio.landing.LorroVioLandingScreen
import app.lorrovio.landing.LorroVioViewModel
import app.lorrovio.landing.LorroVioViewModelOwnerLambda
import app.permit.ui.PermitClickHandler
import app.base.BaseActivity
import app.theme.ThemeProvider
import com.seltalor.r1smobile.utilities.isDarkSystemEnabled

/** Tree-permit landing in Compose: season text, the tree permit cards and the search, map and web links. */
@Suppress("UNCHECKED_CAST")
class LorroVioLandingComposeActivity : BaseActivity(0) {
    companion object {
        const val DEFAULT_VALUE: Int = 0
    }

    /**
     * Kept as the Lazy itself rather than a delegated property, so the view model is created on
     * the first read of value during composition. Store, factory and extras use indices 1, 0 and
     * 2.
     */
    val viewModel = ViewModelLazy(
        LorroVioViewModel::class,
        LorroVioViewModelOwnerLambda(this, 1) as () -> ViewModelStore,
        LorroVioViewModelOwnerLambda(this, 0) as () -> ViewModelProvider.Factory,
        LorroVioViewModelOwnerLambda(this, 2) as () -> CreationExtras,
    )

    @Composable
    override fun Content() {
        ThemeProvider.applyTheme(isDarkSystemEnabled()) {
            // The five action lambdas use indices 0 to 4 in this argument order.
            LorroVioLandingScreen(
                viewModel.value,
                LorroVioLandingActionLambda(this, 0),
                LorroVioLandingActionLambda(this, 1),
                LorroVioLandingActionLambda(this, 2),
                PermitClickHandler { DispatchLambda(this, 18)(it) },
                LorroVioLandingActionLambda(this, 3),
                LorroVioLandingActionLambda(this, 4),
            )
        }
    }
}
