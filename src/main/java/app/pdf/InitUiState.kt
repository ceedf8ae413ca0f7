/*
 * Initial screen state holding the title text and whether the toolbar with the wallet button is
 * shown.
 */
package app.pdf

data class InitUiState(val title: String, val showAddPassToWalletButton: Boolean) :
	PdfUiState {
	override fun toString() =
		"InitUI(title=$title, showAddPassToWalletButton=$showAddPassToWalletButton)"
}
