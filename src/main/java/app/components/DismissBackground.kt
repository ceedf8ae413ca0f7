/*
 * Draws the layer revealed under a swipe-to-dismiss row, deciding everything from whether the
 * state reports a swipe direction.
 */
package app.components

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Delete
import androidx.compose.material3.Icon
import androidx.compose.material3.SwipeToDismissBoxState
import androidx.compose.material3.SwipeToDismissBoxValue
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import app.theme.AppTheme

/** What shows under a row while it is swiped away: the delete mark on the error colour. */
@Composable
fun DismissBackground(state: SwipeToDismissBoxState) {
    // Settled means no swipe; either direction counts, so both show the same delete background.
    val swiping = state.dismissDirection != SwipeToDismissBoxValue.Settled
    // At rest the box is transparent; the mark sits at the end edge with 16 dp padding whichever
    // way the row moves.
    Box(
        modifier = Modifier.fillMaxSize().background(if (swiping) AppTheme.colors.error else Color.Transparent).padding(horizontal = 16.dp),
        contentAlignment = Alignment.CenterEnd,
    ) {
        if (swiping) Icon(Icons.Filled.Delete, contentDescription = "Delete", tint = Color.White)
    }
}
