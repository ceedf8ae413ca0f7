package app.webview2

/** Where the PDF that a page hands to [PdfDownloadBridge] stands. */
enum class SaveStatus { Processing, Saving, ReadySaved }
