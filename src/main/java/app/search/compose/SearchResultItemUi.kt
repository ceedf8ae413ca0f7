package app.search.compose

import com.seltalor.r1smobile.model.SearchFilter

/** A result row of the results list: the card model of one search result. */
typealias SearchResultItemUi = SearchResultsCardModel

/** A tap on a result row, with the row. */
typealias SearchClickHandler = (SearchResultItemUi) -> Unit

/** An applied filter of the results list, shown as a removable chip labelled [label]. */
data class FilterUi(val filter: SearchFilter, val label: String) {
    override fun toString(): String = label
}
