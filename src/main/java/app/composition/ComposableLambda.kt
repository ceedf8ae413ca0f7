package app.composition

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.currentComposer

/**
 * The item content of a lazy list, drawn by a hand-lowered item lambda that takes the item scope, the
 * index, the composer and the change flags. [key] and [tracked] are the runtime's group key and tracking.
 */
@Suppress("UNCHECKED_CAST", "UNUSED_PARAMETER")
fun ComposableLambda(block: Any, key: Int, tracked: Boolean): @Composable LazyItemScope.(Int) -> Unit = { index ->
    (block as (LazyItemScope, Int, Composer, Int) -> Unit)(this, index, currentComposer, 0)
}
