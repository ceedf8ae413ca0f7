/*
 * Draws a campground placeholder for each lazy list item, whatever its index.
 */
package app.zentenix.state

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import app.ui2.CampgroundComposables.CampgroundPlaceholder

val PlaceholderItemContent: @Composable LazyItemScope.(index: Int) -> Unit = {
    CampgroundPlaceholder()
}
