package app.compose

import androidx.compose.runtime.Composer
import androidx.compose.runtime.CompositionLocalMap

/** Closes a node (isNode) or a replace group opened by hand. */
internal fun Composer.end(isNode: Boolean) = if (isNode) endNode() else endReplaceGroup()

/** The compound key hash of the current group, stored in a node emitted by hand. */
internal val Composer.compositeKeyHash: Int get() = compoundKeyHash

internal fun Composer.currentCompositionLocalMap(): CompositionLocalMap = currentCompositionLocalMap
