/*
 * Loading flags, description texts, permits and error that LorroVioLandingContent renders.
 */
package app.lorrovio.landing

data class LorroVioLandingUiState(
    val isLoading: Boolean,
    val isRefreshing: Boolean,
    val description: String,
    val descriptionCollapsed: String,
    val isDescriptionLong: Boolean,
    val permits: List<LorroVioCardUiModel>,
    val error: String?,
)
