/*
 * Either opens the permit details screen for an identifier or shares text through the system share
 * sheet, depending on kind: 0 opens and anything else shares. The state overload picks the
 * matching string and forwards it to the String overload.
 */
package app.lorrovio.detail

import android.content.Intent
import com.seltalor.r1smobile.activities.account.reservation.permit.tree.ReservationLorroVioDetailComposeActivity
import com.seltalor.r1smobile.activities.permit.v2.tree.LorroVioDetailsComposeActivity
import com.seltalor.r1smobile.utilities.startActivityAnimated

public class PermitShareAction(
    public val activity: ReservationLorroVioDetailComposeActivity,
    public val kind: Int,
) : Function1<String, Unit> {
    /**
     * Null ids or URLs become an empty string, so the action still runs; for example, a missing
     * lorroVio opens details with permitId set to "".
     */
    operator fun invoke(state: ReservationLorroVioDetailUiState) =
        invoke(if (kind == 0) state.lorroVio?.id.orEmpty() else state.orderReservation?.orderDetails?.downloadUrl.orEmpty())

    override fun invoke(text: String) {
        when (kind) {
            0 -> {
                activity.startActivityAnimated(
                    Intent(activity, LorroVioDetailsComposeActivity::class.java).apply {
                        putExtra("permitId", text)
                    }
                )
            }
            else -> {
                val intent = Intent("android.intent.action.SEND")
                intent.type = "text/plain"
                intent.putExtra("android.intent.extra.TEXT", text)
                activity.startActivity(Intent.createChooser(intent, "Share this reservation to..."))
            }
        }
    }
}
