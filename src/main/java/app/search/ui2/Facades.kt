/*
 * Re-exposes the search screens' text, filter and stepper widgets, a view inflater, theme aliases
 * and a settings row under the names and parameter lists their callers use. Most members only map
 * their arguments and defaults onto one top-level function of this package or onto the app theme,
 * so changing a target's signature means changing the matching facade here. None of the objects
 * holds state.
 */
package app.search.ui2

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.ui.Alignment
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import app.theme.IconResources
import app.theme.ThemeProvider
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import app.search.filters.FilterItem
import app.search.filters.FilterStateHolder
import com.seltalor.r1smobile.R

/** The widgets of TextWidgets.kt under the names and parameters that their callers use. */
object TextWidgets {
    /**
     * Passes the text as html and leaves every other option of htmlView at its default.
     */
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

    /**
     * The stateHolder supplies both the current selections and the change callback, so the caller
     * keeps no selection state of its own.
     */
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

    @JvmStatic
    @Composable
    fun quantityStepper(
        modifier: Modifier = Modifier,
        label: String,
        count: Int,
        displayText: String,
        onDecrement: () -> Unit,
        onIncrement: () -> Unit,
        isSelected: Boolean,
        enabled: Boolean = true,
    ) = app.search.ui2.quantityStepper(modifier, label, count, displayText, onDecrement, onIncrement, isSelected, enabled)

    /**
     * Uses the default Modifier and maps isActive onto the selected flag; no enabled flag is
     * passed.
     */
    @Composable
    fun quantityStepper(label: String, value: Int, valueText: String, onDecrement: () -> Unit, onIncrement: () -> Unit, isActive: Boolean) =
        app.search.ui2.quantityStepper(Modifier, label, value, valueText, onDecrement, onIncrement, isActive)

    /**
     * Builds the target's values from these: value 2 with unitLabel "Adults" shows "2 Adults" and
     * is selected, value 0 is not selected, and the stepper is enabled when either direction is
     * allowed. The increment and decrement callbacks are matched by name, though they come in the
     * opposite order here.
     */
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

/** Inflates a row layout into its list parent, not attached. */
object ViewInflater {
    /**
     * The parent supplies the layout parameters, but the view is not added to it, so the list
     * adapter that calls this attaches it itself.
     */
    @JvmStatic
    fun inflate(parent: ViewGroup, layoutId: Int): View =
        LayoutInflater.from(parent.context).inflate(layoutId, parent, false)
}

/** The theme's palette and dimensions under the name the search screens read. */
typealias ThemeTokens = app.theme.ThemeTokens

/** An HTML body text, as the venue header rows show it. */
@Composable
fun bodyText(modifier: Modifier, html: String, fontSize: Float = 14f) = htmlView(modifier, html, false, fontSize)

/** The rows of the settings and version screens. */
object ComposableComponents {
    /** A 60dp clickable row with [text], a trailing chevron when [showChevron], in the link colour as a [SubmitButton]. */
    @Composable
    fun SettingsRow(onClick: () -> Unit, text: String, showChevron: Boolean = true, SubmitButton: Boolean) {
        // Falls back to loadIcons() when no icon loader is provided in the composition.
        val icons = IconResources.iconLoader.current ?: IconResources.loadIcons()
        // The row's text, link, secondary text and border colours are all read from this value.
        val colors = ThemeProvider.typography.current
        Column {
            Row(
                modifier = Modifier.fillMaxWidth().height(60.dp).clickable(onClick = onClick).padding(horizontal = icons.horizontalPadding),
                verticalAlignment = Alignment.CenterVertically,
            ) {
                // weight(1.0f) lets the text take the width the chevron leaves, keeping the
                // chevron at the row's end; the text is cut to one line.
                Text(text, modifier = Modifier.weight(1.0f), color = if (SubmitButton) colors.link else colors.text01, maxLines = 1)
                if (showChevron) {
                    Icon(painter = painterResource(R.drawable.ic_row_chevron), contentDescription = null, modifier = Modifier.size(icons.navigationIconSize), tint = colors.text03)
                }
            }
            // The 1dp divider sits under the 60dp row, so each row and its divider stack directly
            // in a column of rows.
            HorizontalDivider(thickness = 1.dp, color = colors.border)
        }
    }
}

/** The theme's palette, as the reservation detail screens read it. */
@Composable
fun appColors(): app.theme.R1SColors = app.theme.AppTheme.colors
