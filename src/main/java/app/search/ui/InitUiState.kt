/*
 * Holds years for the filter sheet; toString prints InitUI, not InitUiState.
 */
package app.search.ui

data class InitUiState(
    val years: List<Any?>,
) : FilterSheetUiState {
    override fun toString(): String = "InitUI(years=$years)"
}
