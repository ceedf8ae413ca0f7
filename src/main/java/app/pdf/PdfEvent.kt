package app.pdf

/** One-off events of the PDF screen, sent by [PdfViewModel] and handled by [PdfStateCollector]. */
sealed interface PdfEvent

data object WalletUnavailableEvent : PdfEvent
