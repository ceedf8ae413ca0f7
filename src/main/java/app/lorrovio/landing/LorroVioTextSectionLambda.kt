package app.lorrovio.landing

import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier
import app.search.ui2.PermitComposables.showLabeledIcon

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
    // Composable lambdas compile to (Composer, Int) -> Unit, which is how invoke runs this body.
    @Suppress("UNCHECKED_CAST")
    private val content: @Composable () -> Unit = {
        showLabeledIcon(text, iconRes, onClick as () -> Unit, modifier, startPadding, endPadding)
    }

    @Suppress("UNCHECKED_CAST")
    override fun invoke(p1: Composer, p2: Int) {
        // The stored changed flags are ORed with 1, so bit 0 is always
        // set on this call.
        (content as (Composer, Int) -> Unit).invoke(p1, changed or 1)
    }
}
