/*
 * Event asking the collector to open this Google Wallet url.
 */
package app.weldanex

data class NavigateToGoogleWallet(val url: String) : PDFRenderEvent
