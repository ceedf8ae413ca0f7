/*
 * Holds one shared item lambda that draws only blank vertical space, its height taken from
 * DayCell.spacerHeight rather than a parameter.
 */
package app.venue2

import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

// Spacer item closing the venue list.
object VenueEmptySpacerContent {
    val content: @Composable LazyItemScope.() -> Unit = {Spacer(Modifier.height(DayCell.spacerHeight))}
}
