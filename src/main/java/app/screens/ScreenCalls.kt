/*
 * Adapts two composables to callers that pass the composer and change flags explicitly and use
 * untyped function parameters. navHostContent casts the four transition lambdas to NavHost's
 * transition types and hosts the graph. preferencesScreen wraps each untyped callback in a typed
 * lambda for ContentScreen. Both run inside invokeComposable with the given composer.
 */
package app.screens

import androidx.compose.animation.AnimatedContentTransitionScope
import androidx.compose.animation.EnterTransition
import androidx.compose.animation.ExitTransition
import androidx.compose.runtime.Composer
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavGraph
import androidx.navigation.NavHostController
import androidx.navigation.compose.NavHost
import app.actions.invokeComposable
import app.preferences.PreferencesUiState
import app.ui2.ContentScreen
import app.bridenia.CheckboxItem
import app.bridenia.CounterItem

/** Navigation's host for a built graph, as the hand-written restart lambda calls it with its composer. */
@Suppress("UNCHECKED_CAST")
fun navHostContent(
    navController: NavHostController, graph: NavGraph, modifier: Modifier, contentAlignment: Alignment,
    enterTransition: Function1<Any?, Any?>, exitTransition: Function1<Any?, Any?>,
    popEnterTransition: Function1<Any?, Any?>, popExitTransition: Function1<Any?, Any?>, composer: Composer, changed: Int,
) = invokeComposable(composer) {
    // These casts are unchecked, so a lambda of another shape fails only when NavHost calls it
    // during a transition.
    NavHost(
        navController, graph, modifier, contentAlignment,
        enterTransition as AnimatedContentTransitionScope<NavBackStackEntry>.() -> EnterTransition,
        exitTransition as AnimatedContentTransitionScope<NavBackStackEntry>.() -> ExitTransition,
        popEnterTransition as AnimatedContentTransitionScope<NavBackStackEntry>.() -> EnterTransition,
        popExitTransition as AnimatedContentTransitionScope<NavBackStackEntry>.() -> ExitTransition,
    )
}

/** The trip preferences content, as the hand-written restart lambda calls it with its composer. */
fun preferencesScreen(
    uiState: PreferencesUiState, onBackClick: Function0<Any?>, onRefresh: Function0<Any?>,
    onCheckboxChanged: Function2<Any?, Any?, Any?>, onCounterChanged: Function2<Any?, Any?, Any?>,
    onUpdateClick: Function0<Any?>, onClearClick: Function0<Any?>, onDismissSuccess: Function0<Any?>, composer: Composer, changed: Int,
) = invokeComposable(composer) {
    // Each callback is wrapped so ContentScreen gets typed parameters while the caller keeps its
    // untyped function objects; the item and value pass through unchanged.
    ContentScreen(
        uiState, { onBackClick() }, { onRefresh() },
        { item: CheckboxItem, checked: Boolean -> onCheckboxChanged(item, checked) },
        { item: CounterItem, count: Int -> onCounterChanged(item, count) },
        { onUpdateClick() }, { onClearClick() }, { onDismissSuccess() },
    )
}
