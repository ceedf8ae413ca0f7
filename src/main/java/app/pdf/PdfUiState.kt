package app.pdf

/** The states of the PDF screen: its header ([InitUiState]) and its page ([RenderPdfState]). */
sealed interface PdfUiState

data object PdfInitState : PdfUiState

data object PdfLoadingState : PdfUiState

data object PdfLoadFinished : PdfUiState
