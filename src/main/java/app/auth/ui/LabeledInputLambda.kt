package app.auth.ui

import Q0.q_2
import V0.o_2
import androidx.compose.runtime.Composer
import androidx.compose.runtime.updateChangedFlags
import app.search.ui2.LabeledTextField

/**
 * Holds every argument of one LabeledTextField call so Compose can run the same call again when
 * this scope recomposes. p2 is ignored; the stored flags are used instead.
 */
class LabeledInputLambda(
    val label: kotlin.String,
    val value: kotlin.String,
    val onValueChange: kotlin.Function1<kotlin.String, kotlin.Unit>,
    val placeholder: kotlin.String,
    val textStyle: q_2?,
    val enabled: kotlin.Boolean,
    val maxLines: kotlin.Int,
    val visualTransformation: kotlin.Function0<kotlin.Unit>?,
    val interactionSource: o_2?,
    val elevation: kotlin.Float,
    val changed: kotlin.Int,
    val changed1: kotlin.Int,
    val default: kotlin.Int,
) : Function2<Composer?, kotlin.Int, Unit>
{
    override fun invoke(
        p1: Composer?,
        p2: Int,
    ) {
        // Bit 0 is set on the first changed word only, so the repeated call does not skip.
        // changed1 and default pass through as captured.
        LabeledTextField(
            label,
            value,
            onValueChange,
            placeholder,
            textStyle,
            enabled,
            maxLines,
            visualTransformation,
            interactionSource,
            elevation,
            p1,
            updateChangedFlags(changed or 1),
            updateChangedFlags(changed1),
            default
        )
    }
}
