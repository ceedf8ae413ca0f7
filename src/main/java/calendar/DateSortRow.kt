package calendar

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import app.search.compose.SearchActions

/** The dates and sort row, for callers that name its arguments by what they do. */
@Composable
fun showDateSortRow(
    datesText: String,
    sortText: String,
    isEnabled: Boolean,
    onDatesClick: SearchActions,
    secondCallback: SearchActions,
    modifier: Modifier,
) = app.search.ui2.showDateSortRow(datesText, sortText, isEnabled, onDatesClick, secondCallback, modifier)
