/*
 * Event whose URL the activity passes to its wallet navigation helper.
 */
package app.pdf

data class NavigateToWalletEvent(val url: String) : PdfEvent {
	override fun toString() = "NavigateToGoogleWallet(url=$url)"
}
