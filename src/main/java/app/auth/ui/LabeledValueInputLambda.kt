package app.auth.ui

import Q0.q_2
import V0.o_2
import androidx.compose.runtime.Composer
import androidx.compose.runtime.updateChangedFlags
import app.search.ui2.SupportedTextFieldWithIcon

/**
 * Captured arguments of one SupportedTextFieldWithIcon call. Two changed words and a default mask
 * are kept, since the callee takes that many parameters.
 */
class LabeledValueInputLambda(
    val label: kotlin.String,
    val value: kotlin.String,
    val onValueChange: kotlin.Function1<kotlin.String, kotlin.Unit>,
    val placeholder: kotlin.String,
    val textStyle: q_2?,
    val enabled: kotlin.Boolean,
    val supportingText: kotlin.String?,
    val maxLines: kotlin.Int,
    val minLines: kotlin.Int,
    val colors: kotlin.Function0<kotlin.Unit>?,
    val interactionSource: o_2?,
    val changed: kotlin.Int,
    val changed1: kotlin.Int,
    val default: kotlin.Int,
) : Function2<Composer?, kotlin.Int, Unit?> {
    override fun invoke(
        p1: Composer?,
        p2: kotlin.Int,
    ) {
        // Only the first changed word gets bit 0. The second is passed through updateChangedFlags
        // as is, and default is passed raw.
        SupportedTextFieldWithIcon(
            label,
            value,
            onValueChange,
            placeholder,
            textStyle,
            enabled,
            supportingText,
            maxLines,
            minLines,
            colors,
            interactionSource,
            p1,
            updateChangedFlags(changed or 1),
            updateChangedFlags(changed1),
            default
        )
    }
}
