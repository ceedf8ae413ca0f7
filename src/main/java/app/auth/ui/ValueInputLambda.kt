package app.auth.ui

import Q0.q_2
import V0.o_2
import androidx.compose.runtime.Composer
import androidx.compose.runtime.updateChangedFlags
import app.search.ui2.IconTextField

/**
 * Captured arguments for replaying IconTextField when this scope recomposes. p2 is ignored.
 */
class ValueInputLambda(
    val value: kotlin.String,
    val onValueChange: kotlin.Function1<kotlin.String, kotlin.Unit>,
    val placeholder: kotlin.String,
    val textStyle: q_2?,
    val enabled: kotlin.Boolean,
    val maxLines: kotlin.Int,
    val minLines: kotlin.Int,
    val colors: kotlin.Function0<kotlin.Unit>?,
    val interactionSource: o_2?,
    val changed: kotlin.Int,
    val default: kotlin.Int,
) : Function2<Composer?, kotlin.Int, Unit?> {
    override fun invoke(
        p1: Composer?,
        p2: kotlin.Int
    ) {
        // Bit 0 is set on the captured changed bits. The default mask passes unchanged.
        IconTextField(
            value,
            onValueChange,
            placeholder,
            textStyle,
            enabled,
            maxLines,
            minLines,
            colors,
            interactionSource,
            p1,
            updateChangedFlags(changed or 1),
            default
        )
    }
}
