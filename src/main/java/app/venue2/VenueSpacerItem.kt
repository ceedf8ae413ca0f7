/*
 * VenueListContent creates this with kind 0 and its padding, which makes it the first item of the
 * venue list.
 */
package app.venue2

import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.Dp

// Full-width spacer item of the given height.
class VenueSpacerItem(private val kind: Int, private val height: Dp) {
    /**
     * The height is fixed when the object is built, and the lambda reads it on each composition.
     */
    val content: @Composable LazyItemScope.() -> Unit = {
        when (kind) {
0 -> {Spacer(Modifier.fillMaxWidth().height(height))}
            else -> {Spacer(Modifier.fillMaxWidth().height(height))}
        }
    }
}
