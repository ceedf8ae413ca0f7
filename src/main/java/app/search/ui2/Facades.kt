package app.search.ui2

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import app.search.filters.FilterItem
import app.search.filters.FilterStateHolder

/** The widgets of TextWidgets.kt under the names and parameters that their callers use. */
object TextWidgets {
    @Composable
    fun htmlView(text: String) = app.search.ui2.htmlView(html = text)

    @Composable
    fun htmlView(modifier: Modifier = Modifier, html: String, linkify: Boolean = false, textSize: Float = 14f) =
        app.search.ui2.htmlView(modifier, html, linkify, textSize)

    @Composable
    fun ratingSummary(rating: Float, variant: Int) = app.search.ui2.ratingSummary(Modifier, rating, variant)

    @Composable
    fun ratingSummary(modifier: Modifier = Modifier, rating: Float, numberOfRatings: Int) =
        app.search.ui2.ratingSummary(modifier, rating, numberOfRatings)

    @Composable
    fun ratingSummary(averageRating: Float, ratingCount: Int, contentDescription: String?) =
        app.search.ui2.ratingSummary(Modifier, averageRating, ratingCount, contentDescription)
}

/** The widgets of FilterWidgets.kt under the names and parameters that their callers use. */
object FilterWidgets {
    @Composable
    fun filterSection(
        title: String,
        filters: List<Pair<String, String>>,
        filterSelections: Map<String, Boolean>,
        onSelectionChanged: (String, Boolean) -> Unit,
        isExpanded: Boolean = true,
        expandLabel: String? = null,
        onExpandClicked: (() -> Unit)? = null,
    ) = app.search.ui2.filterSection(title, filters, filterSelections, onSelectionChanged, isExpanded, expandLabel, onExpandClicked)

    @Composable
    fun filterSection(
        title: String,
        filters: List<FilterItem>,
        optionsMap: Map<String, FilterItem>,
        stateHolder: FilterStateHolder,
        isExpanded: Boolean = true,
        expandLabel: String? = null,
        onExpandClicked: (() -> Unit)? = null,
    ) = app.search.ui2.filterSection(title, filters, stateHolder.selected, stateHolder.onSelectionChanged, isExpanded, expandLabel, onExpandClicked)

    @Composable
    fun quantityStepper(label: String, value: Int, valueText: String, onDecrement: () -> Unit, onIncrement: () -> Unit, isActive: Boolean) =
        app.search.ui2.quantityStepper(Modifier, label, value, valueText, onDecrement, onIncrement, isActive)

    @Composable
    fun quantityStepper(
        label: String,
        value: Int,
        unitLabel: String,
        onIncrement: () -> Unit,
        onDecrement: () -> Unit,
        canDecrement: Boolean,
        canIncrement: Boolean,
    ) = app.search.ui2.quantityStepper(Modifier, label, value, "$value $unitLabel", onDecrement, onIncrement, value > 0, canDecrement || canIncrement)
}
