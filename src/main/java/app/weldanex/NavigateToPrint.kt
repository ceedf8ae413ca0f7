/*
 * Event opening the PDF viewer; a blank wallet url hides add-to-wallet.
 */
package app.weldanex

data class NavigateToPrint(val pdfUrl: String, val passWalletUrl: String?) : PDFRenderEvent
