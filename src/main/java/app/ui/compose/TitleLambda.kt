/*
 * Stores a title or callback, two booleans, a second value and change flags. On invoke it casts
 * them back and calls ThemeOptionRow, AlertDialogContent or showRetryPrompt with the given
 * composer, with kind picking which.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "UNCHECKED_CAST")

package app.ui.compose

import androidx.compose.runtime.Composer
import androidx.compose.runtime.updateChangedFlags
import androidx.compose.ui.Modifier
import app.ui2.AlertDialogContent
import app.ui2.ThemeOptionRow
import app.ui2.showRetryPrompt

// Composable restart lambda carrying two flags and the changed bits; kind selects the composable.
class TitleLambda private constructor(val first: Any?, val flag1: Boolean, val flag2: Boolean, val second: Any?, val flags: Int, val kind: Int) : (Any?, Any?) -> Any? {
    override fun invoke(p1: Any?, p2: Any?): Any? {
        when (kind) {
            0 -> ThemeOptionRow(first as String, flag1, flag2, second as () -> Unit, p1 as Composer, updateChangedFlags(flags or 1))
            // The callback passed fourth to the kind-1 constructor becomes first and is handed to
            // AlertDialogContent after second.
            1 -> AlertDialogContent(flag1, flag2, second as () -> Unit, first as () -> Unit, p1 as Composer, updateChangedFlags(flags or 1))
            else -> showRetryPrompt(flag1, first as CampsiteNavigation, flag2, second as Modifier, p1 as Composer, updateChangedFlags(flags or 1))
        }
        return Unit
    }

    /**
     * Each public constructor fixes the kind: this one 0, the next 2 and the last 1. Their
     * parameter orders follow the composable called, and the private constructor rearranges them
     * into fields.
     */
    constructor(first: String, flag1: Boolean, flag2: Boolean, second: () -> Unit, flags: Int) : this(first, flag1, flag2, second, flags, 0)
    constructor(flag1: Boolean, first: CampsiteNavigation, flag2: Boolean, second: Modifier, flags: Int) : this(first, flag1, flag2, second, flags, 2)
    constructor(flag1: Boolean, flag2: Boolean, second: () -> Unit, first: () -> Unit, flags: Int) : this(first, flag1, flag2, second, flags, 1)
}
