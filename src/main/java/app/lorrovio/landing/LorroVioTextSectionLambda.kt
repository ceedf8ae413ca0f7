package app.lorrovio.landing

import androidx.compose.runtime.Composer
import androidx.compose.runtime.updateChangedFlags
import androidx.compose.ui.Modifier
import app.search.ui2.PermitComposables

/**
 * Composable body that forwards its captured arguments to PermitComposables.showLabeledIcon. The
 * incoming p2 mask is never used.
 */
class LorroVioTextSectionLambda(
    private val text: String,
    private val iconRes: Int,
    private val onClick: Function0<*>,
    private val modifier: Modifier,
    private val startPadding: Int,
    private val endPadding: Int,
    private val changed: Int,
    private val defaults: Int,
) : Function2<Composer, Int, Unit> {
    override fun invoke(p1: Composer, p2: Int) {
        // The stored changed flags are ORed with 1 before updateChangedFlags, so bit 0 is always
        // set on this call.
        PermitComposables.showLabeledIcon(
            text,
            iconRes,
            onClick,
            modifier,
            startPadding,
            endPadding,
            p1,
            updateChangedFlags(changed or 1),
            defaults,
        )
    }
}
