package app.permit.ui

import app.lorrovio.landing.LorroVioCardUiModel

/** Receives a tap on a tree permit card of the landing list. */
fun interface PermitClickHandler {
    fun onPermitClick(permit: LorroVioCardUiModel)
}
