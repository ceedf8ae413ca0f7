package app.compose

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.internal.ComposableLambda

/** A composable lambda instance as the content of one lazy-list item. */
@Suppress("UNCHECKED_CAST")
internal fun ComposableLambda.asItem() = composableAs<@Composable LazyItemScope.() -> Unit>()

/** A composable lambda instance as the content of indexed lazy-list items. */
@Suppress("UNCHECKED_CAST")
internal fun ComposableLambda.asIndexedItem() = composableAs<@Composable LazyItemScope.(Int) -> Unit>()

/**
 * This object as a composable function type, unchecked: Kotlin's checked cast to a function type asks the object's
 * arity, and a ComposableLambda, which implements every arity, answers with its first one.
 */
@Suppress("UNCHECKED_CAST")
internal fun <T> Any.composableAs(): T = this as T
