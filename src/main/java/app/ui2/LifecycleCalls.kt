package app.ui2

import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.compose.LocalLifecycleOwner

/** Runs [action] each time [owner]'s lifecycle, or the screen's when null, reaches [event]. */
@Composable
fun OnLifecycleEvent(event: Lifecycle.Event, owner: LifecycleOwner?, action: () -> Unit) {
    if (owner == null) {
        OnLifecycleEvent(event, action)
    } else {
        CompositionLocalProvider(LocalLifecycleOwner provides owner) { OnLifecycleEvent(event, action) }
    }
}
