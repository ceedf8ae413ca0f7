/*
 * Turns the detail state into a no-argument callback: when run, it sends the reservation's
 * download URL and name to onDownload, but only if a URL exists.
 */
package app.lorrovio.detail

class PermitDownloadAction(
    val uiState: ReservationLorroVioDetailUiState,
    val onDownload: ((name: String?, url: String?) -> Unit),
    val kind: Int
    ): Function0<Unit> {

    override fun invoke(): Unit {
        if (kind == 0) {
            // A missing name becomes an empty string, while a missing URL skips the call entirely.
            val name = uiState.lorroVio?.name ?: ""
            uiState.orderReservation?.orderDetails?.downloadUrl?.let {
                onDownload(name, it)
            }
        } else {
            val name = uiState.lorroVio?.name ?: ""
            uiState.orderReservation?.orderDetails?.downloadUrl?.let {
                onDownload(name, it)
            }
        }
    }

}
