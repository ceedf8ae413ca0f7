/*
 * Holds the refresh flag, query text and per-state groups of results.
 */
package app.permit2

data class SearchLorroVioUiState(
  val isRefreshing: Boolean,
  val query: String,
  val groups: List<LorroVioStateGroup>,
)
