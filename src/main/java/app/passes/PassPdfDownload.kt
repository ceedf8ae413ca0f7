package app.passes

import com.seltalor.r1smobile.api.getFileAPI
import com.seltalor.r1smobile.model.ReservationPass

object PassPdfDownload {
    suspend fun download(target: ReservationPass) {
        val url = getFileAPI().downloadPDF(target)
        // A null result leaves any earlier downloadUrl unchanged.
        if (url != null) {
            target.downloadUrl = url
        }
    }
}

/** Loads the pass file of this pass (its downloadUrl). */
suspend fun ReservationPass.loadDetails() = PassPdfDownload.download(this)
