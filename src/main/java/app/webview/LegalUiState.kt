/*
 * Immutable holder for a screen title, page URL and loading flag.
 */
package app.webview

data class LegalUiState(
    val title: String,
    val url: String,
    val isLoading: Boolean
)
