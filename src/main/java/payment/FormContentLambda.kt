/*
 * Each class captures a composable's arguments and its changed flags. When invoked with a
 * Composer, it calls that composable with the captured values, so it can act as a re-runnable
 * content block. The incoming Int is never read.
 */
package payment

import androidx.compose.runtime.Composer
import androidx.compose.runtime.updateChangedFlags
import androidx.compose.ui.Modifier
import app.auth.Callback
import app.search.compose.SearchActions
import app.ui2.GalleryScreen
import app.ui2.PaymentCardItems
import app.search.ui2.showFilterSection

/**
 * 🔹 Year Picker
 */
class FormContentLambda(
    val expirationYear: Int,
    val changedFlags: Int,
    val onYearSelected: Callback,
    val label: String,
    val availableYears: List<String>
) : Function2<Composer, Int, Unit> {
    override fun invoke(composer: Composer, index: Int) {
        // Setting bit 0 of the captured flags before updateChangedFlags asks Compose to recompose
        // the picker rather than skip it. The same step recurs in every class here.
        PaymentCardItems.ExpirationYearPicker(expirationYear, availableYears, onYearSelected, label, composer, updateChangedFlags(changedFlags or 1))
    }
}

/**
 * 🔹 Filters
 */
class FilterSectionLambda(
    val onSearch: SearchActions,
    val onReset: SearchActions,
    val modifier: Int,
    val query: Modifier,
    val changedFlags: Int
) : Function2<Composer, Int, Unit> {
    override fun invoke(composer: Composer, index: Int) {
        // Fields are forwarded in declaration order, so modifier (an Int) and query (a Modifier)
        // fill the callee's matching positions.
        showFilterSection(onSearch, onReset, modifier, query, composer, updateChangedFlags(changedFlags or 1))
    }
}

/**
 * 🔹 Gallery
 */
class GalleryLambda(
    val title: String,
    val page: Int,
    val modifier: Modifier,
    val onNavigateToFullImage: Function0<Unit>,
    val changedFlags: Int
) : Function2<Composer, Int, Unit> {
    override fun invoke(composer: Composer, index: Int) {
        GalleryScreen.Gallery(title, page, modifier, onNavigateToFullImage, composer, updateChangedFlags(changedFlags or 1))
    }
}
