package app.compose

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.internal.ComposableLambda

/** A composable lambda instance as the content of one lazy-list item. */
@Suppress("UNCHECKED_CAST")
internal fun ComposableLambda.asItem() = this as @Composable LazyItemScope.() -> Unit

/** A composable lambda instance as the content of indexed lazy-list items. */
@Suppress("UNCHECKED_CAST")
internal fun ComposableLambda.asIndexedItem() = this as @Composable LazyItemScope.(Int) -> Unit
