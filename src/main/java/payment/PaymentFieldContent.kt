/*
 * Captures LabeledTextField's arguments and replays them into that composable when invoked. The
 * suppression lets the file reach members Kotlin would otherwise hide.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package payment

import androidx.compose.runtime.Composer
import androidx.compose.runtime.updateChangedFlags
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.input.KeyboardType
import app.ui2.PaymentFieldCalls as PaymentCardItems

// ---- LabeledTextField ----
class PaymentFieldContent(
    val label: String,
    val onValueChange: (String) -> Unit,
    val placeholder: String,
    val value: String,
    val keyboardType: KeyboardType,
    val enabled: Boolean,
    val trailingIconRes: Int?,
    val modifier: Modifier,
    val changedFlags: Int,
    val defaultFlags: Int
) : Function2<Composer, Int, Unit> {
    override fun invoke(composer: Composer, index: Int) {
        // Only changedFlags gets bit 0 set, forcing recomposition. defaultFlags passes through
        // unchanged, and the index argument is unused.
        PaymentCardItems.LabeledTextField(label, onValueChange, placeholder, value, keyboardType, enabled, trailingIconRes, modifier, composer, updateChangedFlags(changedFlags or 1), defaultFlags)
    }
}
