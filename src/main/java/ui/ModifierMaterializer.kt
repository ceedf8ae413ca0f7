package ui

import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier
import androidx.compose.ui.materialize

/** Resolves composed modifiers for a node emitted by hand. */
object ModifierMaterializer {
    @JvmStatic
    fun materialize(composer: Composer, modifier: Modifier): Modifier = composer.materialize(modifier)
}
