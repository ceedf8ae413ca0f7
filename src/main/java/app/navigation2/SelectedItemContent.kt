/*
 * Draws one back-stack entry inside AnimatedContent. It first decides whether the entry handed in
 * should still be shown, and if so runs its content inside the entry's owner providers and the
 * given saveable state holder. Two replace groups with distinct keys keep the composition's slot
 * layout apart when the entry switches between shown and hidden.
 */
package app.navigation2

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.animation.core.SeekableTransitionState
import androidx.compose.runtime.Composer
import androidx.compose.runtime.State
import androidx.compose.runtime.saveable.SaveableStateHolder
import androidx.navigation.NavBackStackEntry
import app.lambdas.EntryContentLambda
import androidx.compose.runtime.currentComposer
import androidx.compose.runtime.internal.composableLambdaInstance
import androidx.navigation.compose.LocalOwnersProvider
import app.actions.invokeComposable

class SelectedItemContent(
    private val transitionState: SeekableTransitionState<NavBackStackEntry>,
    private val backStackEntry: NavBackStackEntry,
    private val saveableStateHolder: SaveableStateHolder,
    private val inPredictiveBack: State<Boolean>,
    private val visibleEntries: State<List<NavBackStackEntry>>
) : Function4<AnimatedContentScope, NavBackStackEntry, Composer, Int, Unit> {

    override fun invoke(scope: AnimatedContentScope, entry: NavBackStackEntry, composer: Composer, changed: Int) {
        var currentEntry: NavBackStackEntry? = entry
        // Compares the transition's current state with the entry captured at construction, not
        // with the entry parameter.
        val isCurrent = transitionState.currentState == backStackEntry
        // Outside of predictive back the entry is only shown while it is still visible.
        if (!inPredictiveBack.value && !isCurrent) {
            // Matching is by equality. If the entry has left the visible list, the result is null
            // and nothing is drawn.
            currentEntry = visibleEntries.value.lastOrNull { entry == it }
        }
        if (currentEntry == null) {
            composer.startReplaceGroup(105930796)
        } else {
            composer.startReplaceGroup(-1520603531)
            // The content lambda is rebuilt on each call under a fixed key and receives the
            // non-null entry together with the animation scope.
            val content = composableLambdaInstance(-1263531443, true, EntryContentLambda(6, currentEntry, scope))
            invokeComposable(composer) { currentEntry.LocalOwnersProvider(saveableStateHolder) { content(currentComposer, 0) } }
        }
        // Closes whichever group was opened above, since each branch starts exactly one.
        composer.endReplaceGroup()
    }
}
