package app.weldanex

import app.pass3.PassDetail

/** What the pass reservation detail screen asks its fragment to open. */
sealed interface PDFRenderEvent

/** A state of the pass reservation detail screen. */
sealed interface UiEvent {
    companion object {
        val Initial: UiEvent get() = LoadReservation
    }
}

typealias UiState = UiEvent

typealias InitUiEvent = InitUI

/** The state before a pass is loaded: the fragment then loads it from its activity's extras. */
data object LoadReservation : UiEvent

/** The pass PDF to print. */
typealias FilePdfResource = PDFRenderEvent

fun FilePdfResource(url: String): PDFRenderEvent = NavigateToPrint(url, null)

/** The state of the interagency pass detail screen once its pass is built. */
class CampsiteNavigation(val detail: PassDetail) {
    /** Sent when the pass has no Google Wallet url. */
    companion object : PDFRenderEvent
}
