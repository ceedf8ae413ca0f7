package app.auth.ui

import Q0.q_2
import V0.o_2
import androidx.compose.runtime.Composer
import androidx.compose.runtime.updateChangedFlags
import app.search.ui2.SimpleTextField

/**
 * Captured arguments for re-running SimpleTextField on recomposition. The incoming p2 is not used.
 */
class PlainInputLambda(
    val value: kotlin.String,
    val onValueChange: kotlin.Function1<kotlin.String, kotlin.Unit>,
    val placeholder: kotlin.String,
    val textStyle: q_2?,
    val enabled: kotlin.Boolean,
    val maxLines: kotlin.Int,
    val colors: kotlin.Function0<kotlin.Unit>?,
    val interactionSource: o_2?,
    val elevation: kotlin.Float,
    val changed: kotlin.Int,
) : Function2<Composer?, Int, Unit?>
{
    override fun invoke(
        p1: Composer?,
        p2: Int,
    ) {
        // Bit 0 is added to the captured changed bits so the repeated call is not skipped.
        SimpleTextField(
            value,
            onValueChange,
            placeholder,
            textStyle,
            enabled,
            maxLines,
            colors,
            interactionSource,
            elevation,
            p1,
            updateChangedFlags(changed or 1)
        )
    }
}
