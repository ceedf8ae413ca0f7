package effects

import androidx.compose.runtime.DisposableEffectResult
import androidx.compose.runtime.DisposableEffectScope
import androidx.compose.runtime.snapshots.SnapshotStateList
import androidx.navigation.NavBackStackEntry
import app.navigation2.DialogNavigator

/** A dialog entry's effect: when the entry leaves the screen its transition completes and it leaves [entries]. */
class EntryDisposeLambda(
    private val entries: SnapshotStateList<NavBackStackEntry>,
    private val entry: NavBackStackEntry,
    private val navigator: DialogNavigator,
    private val kind: Int,
) : (DisposableEffectScope) -> DisposableEffectResult {
    override fun invoke(scope: DisposableEffectScope): DisposableEffectResult = scope.onDispose {
        navigator.navigatorState.markTransitionComplete(entry)
        entries.remove(entry)
    }
}
