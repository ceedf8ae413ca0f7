package app.auth.ui

import Q0.q_2
import V0.o_2
import androidx.compose.runtime.Composer
import androidx.compose.runtime.updateChangedFlags
import app.search.ui2.LabeledTextFieldWithSupport

/**
 * Captured arguments for replaying LabeledTextFieldWithSupport. onValueChange may be null here,
 * unlike the other input holders.
 */
class IconInputLambda(
    val label: kotlin.String,
    val value: kotlin.String,
    val onValueChange: kotlin.Function1<kotlin.String, kotlin.Unit>?,
    val placeholder: kotlin.String,
    val textStyle: q_2?,
    val enabled: kotlin.Boolean,
    val supportingText: kotlin.String?,
    val maxLines: kotlin.Int,
    val icon: kotlin.Function0<kotlin.Unit>?,
    val colors: o_2?,
    val changed: kotlin.Int,
    val default: kotlin.Int,
) : Function2<Composer?, kotlin.Int, Unit> {
    override fun invoke(
        p1: Composer?,
        p2: kotlin.Int,
    ) {
        // Bit 0 goes into changed only. default is the mask of parameters left at their default
        // values.
        LabeledTextFieldWithSupport(
            label,
            value,
            onValueChange,
            placeholder,
            textStyle,
            enabled,
            supportingText,
            maxLines,
            icon,
            colors,
            p1,
            updateChangedFlags(changed or 1),
            default
        )
    }
}
