/*
 * Serves as one function value with two unrelated jobs, chosen by the kind each public constructor
 * fixes. Kind 0 builds the ContentTransform for an animated navigation change. It keeps a z-index
 * per back stack entry id in a shared map, so later transitions continue from stored layers. Kind
 * 1 registers three favorites routes on a NavGraphBuilder. Both constructors put their arguments
 * into the same eight fields, so each field's meaning depends on kind, and invoke casts the fields
 * back to the types that constructor received.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.navigation2

import androidx.collection.MutableObjectFloatMap
import androidx.compose.animation.AnimatedContentTransitionScope
import androidx.compose.animation.ContentTransform
import androidx.compose.animation.EnterTransition
import androidx.compose.animation.ExitTransition
import androidx.compose.animation.SizeTransform
import androidx.compose.animation.togetherWith
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.internal.composableLambdaInstance
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavGraphBuilder
import androidx.navigation.NavType
import androidx.navigation.compose.ComposeNavigator
import androidx.navigation.navArgument
import app.navigation5.FavoriteGroupRouteContent
import app.navigation5.FavoritesRouteContent
import app.navigation5.NavActions
import app.ui2.VenueComposables

class FavoritesNavGraphBuilder private constructor(
    private val kind: Int,
    private val owner: Any?,
    private val navState: Any?,
    private val onItemClick: (Any?) -> Any?,
    private val onExploreClick: Function<*>,
    private val onDatesClick: Function<*>,
    private val onEditGroup: Any?,
    private val onFavoriteClick: Any?
) : (Any?) -> Any? {

    /**
     * Stores zIndices in owner and the navigator in navState. The enter, exit and size factories
     * go into onItemClick, onExploreClick and onDatesClick, visibleEntries into onEditGroup, and
     * predictiveBack into onFavoriteClick.
     */
    constructor(
        zIndices: MutableObjectFloatMap<String>,
        composeNavigator: ComposeNavigator,
        enterTransition: (Any?) -> Any?,
        exitTransition: (Any?) -> Any?,
        sizeTransform: (Any?) -> Any?,
        visibleEntries: State<*>,
        predictiveBack: MutableState<Boolean>
    ) : this(0, zIndices, composeNavigator, enterTransition, exitTransition, sizeTransform, visibleEntries, predictiveBack)

    /**
     * Stores navActions in owner and onBackClick in navState; the other callbacks go into the
     * fields of their own name.
     */
    constructor(
        navActions: NavActions,
        onBackClick: () -> Unit,
        onExploreClick: () -> Unit,
        onDatesClick: () -> Unit,
        onItemClick: (Any?) -> Any?,
        onEditGroup: (Any?, Any?) -> Any?,
        onFavoriteClick: (Any?, Any?) -> Any?
    ) : this(1, navActions, onBackClick, onItemClick, onExploreClick, onDatesClick, onEditGroup, onFavoriteClick)

    override fun invoke(input: Any?): Any? {
        when (kind) {
            0 -> {
                val zIndices = owner as MutableObjectFloatMap<String>
                val composeNavigator = navState as ComposeNavigator
                val exitTransition = onExploreClick as (Any?) -> Any?
                val sizeTransform = onDatesClick as (Any?) -> Any?
                val visibleEntries = onEditGroup as State<*>
                val predictiveBack = onFavoriteClick as MutableState<Boolean>
                val scope = input as AnimatedContentTransitionScope<NavBackStackEntry>
                val transform: ContentTransform
                // An initial entry that is no longer in the visible list gets no animation at all.
                if ((visibleEntries.value as List<*>).contains(scope.initialState)) {
                    // An entry seen for the first time is recorded at layer 0.
                    var zIndex = zIndices.getOrPut(scope.initialState.id) { 0f }
                    // Forward navigation raises the layer, and a pop or predictive back lowers it.
                    // Leaving an entry at 2 puts a pushed target at 3, drawn above, or a popped-to
                    // target at 1, drawn below. A transition to the same id keeps its layer.
                    if (scope.targetState.id != scope.initialState.id) {
                        if (!composeNavigator.isPop.value && !predictiveBack.value) {
                            zIndex += 1f
                        } else {
                            zIndex -= 1f
                        }
                    }
                    // Writing the target's layer here lets the next transition that starts from
                    // that entry read it back through getOrPut.
                    zIndices[scope.targetState.id] = zIndex
                    val enter = onItemClick(scope) as EnterTransition
                    val exit = exitTransition(scope) as ExitTransition
                    val size = sizeTransform(scope) as SizeTransform?
                    transform = ContentTransform(enter, exit, zIndex, size)
                } else {
                    transform = EnterTransition.None togetherWith ExitTransition.None
                }
                return transform
            }
            else -> {
                val navActions = owner as NavActions
                val onBackClick = navState as () -> Unit
                val exploreClick = onExploreClick as () -> Unit
                val datesClick = onDatesClick as () -> Unit
                val editGroup = onEditGroup as (Any?, Any?) -> Any?
                val favoriteClick = onFavoriteClick as (Any?, Any?) -> Any?
                val navGraphBuilder = input as NavGraphBuilder
                // The list screen takes no arguments and uses FavoritesRouteContent in its variant
                // 0.
                VenueComposables.addVenueDestination(
                    navGraphBuilder,
                    "my_favorites",
                    null,
                    composableLambdaInstance(-19968075, true, FavoritesRouteContent(onBackClick, exploreClick, navActions, 0)),
                    254
                )
                val stringType = NavType.StringType
                // Both path segments are read as strings from the route.
                val groupArguments = listOf(
                    navArgument("groupId") { type = stringType },
                    navArgument("title") { type = stringType }
                )
                VenueComposables.addVenueDestination(
                    navGraphBuilder,
                    "favorite_group/{groupId}/{title}",
                    groupArguments,
                    composableLambdaInstance(
                        -876879700,
                        true,
                        FavoriteGroupRouteContent(exploreClick, datesClick, onItemClick, editGroup, favoriteClick, navActions)
                    ),
                    252
                )
                // The map route adds a filter segment, the only argument here that declares a
                // default value.
                val mapArguments = listOf(
                    navArgument("groupId") { type = stringType },
                    navArgument("title") { type = stringType },
                    navArgument("filter") {
                        type = stringType
                        defaultValue = ""
                    }
                )
                // The same content class is reused in variant 1, with the dates and item callbacks
                // in place of back and explore.
                VenueComposables.addVenueDestination(
                    navGraphBuilder,
                    "favorite_group_map/{groupId}/{title}/{filter}",
                    mapArguments,
                    composableLambdaInstance(1658727725, true, FavoritesRouteContent(datesClick, onItemClick, navActions, 1)),
                    252
                )
                // The builder is changed in place, so only Unit is returned.
                return Unit
            }
        }
    }
}
