package app.search.state

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import app.ui2.TourComposables

/**
 * Item content for loading items, showing a placeholder card from TourComposables.
 */
val LoadingItemContent: @Composable LazyItemScope.(index: Int) -> Unit = {
    TourComposables.PlaceholderCard()
}
