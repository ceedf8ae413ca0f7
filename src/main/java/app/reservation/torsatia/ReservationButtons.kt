/*
 * Reusable button-content lambdas: each instance shows one string resource as text, and the
 * companion holds one shared instance per label.
 */
package app.reservation.torsatia

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composer
import androidx.compose.ui.res.stringResource
import app.actions.invokeComposable
import com.seltalor.r1smobile.R

/** Text labels of the ticket screen's buttons, as the row content of a button. */
class ReservationButtons private constructor(private val textId: Int) : Function3<RowScope, Composer, Int, Unit> {

    override fun invoke(row: RowScope, composer: Composer, changed: Int) =
        invokeComposable(composer) { Text(stringResource(textId)) }

    companion object {
        /**
         * The constructor is private, so callers use these shared instances, each created once
         * when the class loads.
         */
        @JvmField val INSTANCE = ReservationButtons(android.R.string.ok)
        @JvmField val OUTLINED_BUTTON = ReservationButtons(R.string.view_tickets)
        @JvmField val PRIMARY_BUTTON = ReservationButtons(R.string.view_ticket)
        @JvmField val OUTLINED_BUTTON_SECOND = ReservationButtons(R.string.try_again)
        @JvmField val OUTLINED_BUTTON_THIRD = ReservationButtons(R.string.action_retry)
    }
}
