/*
 * Wraps three activity callbacks behind one two-argument function chosen by kind. Kind 0 renders
 * the activity's Content, kind 1 opens a map at a latitude and longitude, and any other value
 * opens a PDF from a title and URL. Arguments arrive untyped and each branch casts them, so a
 * caller passing the wrong types gets a ClassCastException.
 */
package app.lorrovio.detail

import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import app.pdf2.PdfIntentFactory
import com.seltalor.r1smobile.activities.account.reservation.permit.tree.ReservationLorroVioDetailComposeActivity
import com.seltalor.r1smobile.utilities.openInMap

public class LorroVioActions : Function2<Any?, Any?, Unit> {
    // Selects which action this instance performs.
    public val kind: Int
    public val activity: ReservationLorroVioDetailComposeActivity

    // This constructor always selects the first action.
    public constructor(activity: ReservationLorroVioDetailComposeActivity, kind: Int) {
        this.kind = 0
        this.activity = activity
    }

    public constructor(activity: ReservationLorroVioDetailComposeActivity, kind: Int, marker: Byte) {
        this.kind = kind
        this.activity = activity
    }

    /**
     * Typed entry point that hands the state and this instance to PermitDownloadAction and runs it
     * at once.
     */
    operator fun invoke(state: ReservationLorroVioDetailUiState) = PermitDownloadAction(state, this, 0).invoke()

    @Suppress("UNCHECKED_CAST")
    override fun invoke(first: Any?, second: Any?) {
        when (kind) {
            0 -> {
                val composer = first as Composer
                // Calling a composable lambda directly needs the Composer and a change mask, hence
                // the cast; 1 is passed as the mask.
                val content: @Composable () -> Unit = { activity.Content() }
                (content as (Composer, Int) -> Unit).invoke(composer, 1)
            }
            1 -> {
                val latitude = first as Double
                val longitude = second as Double
                activity.openInMap(latitude, longitude)
            }
            else -> {
                val title = first as String
                val url = second as String
                activity.startActivity(PdfIntentFactory.createPdfIntent(title, url, activity, null))
            }
        }
    }
}
