/*
 * Keeps a lifecycle observer attached to the composition's lifecycle owner while this call stays
 * composed, and runs the newest action on each matching event.
 */
package app.ui2

import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.rememberUpdatedState
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.compose.LocalLifecycleOwner

/** Runs [action] each time the screen's lifecycle reaches [event]. */
@Composable
fun OnLifecycleEvent(event: Lifecycle.Event, action: () -> Unit) {
    val owner = LocalLifecycleOwner.current
    // The observer reads through this state, so a new action lambda takes effect without
    // re-registering.
    val currentAction by rememberUpdatedState(action)
    // Keyed on owner and event: a change in either removes the old observer and adds a new one.
    DisposableEffect(owner, event) {
        val observer = LifecycleEventObserver { _, e -> if (e == event) currentAction() }
        owner.lifecycle.addObserver(observer)
        onDispose { owner.lifecycle.removeObserver(observer) }
    }
}
