package ui

import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.runtime.collectAsState
import androidx.fragment.app.Fragment
import kotlinx.coroutines.flow.StateFlow

/** Shows the title in the host activity's bar. */
fun Fragment.setTitle(title: CharSequence?) {
    activity?.title = title
}

/** A list holding just this value. */
fun <T> T.singletonList2(): List<T> = listOf(this)

/** The flow's latest value as Compose state. */
@Composable
fun <T> StateFlow<T>.collectUiState(): State<T> = collectAsState()
