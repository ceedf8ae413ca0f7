/*
 * Holds the arguments a composable needs so it can be called again later with only a composer.
 * invoke casts the stored values back to their types and passes them, with the caller's composer,
 * to one of three composables chosen by kind. Every call returns Unit.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "UNCHECKED_CAST")

package app.ui.compose

import androidx.compose.runtime.Composer
import androidx.compose.runtime.updateChangedFlags
import androidx.compose.ui.Modifier
import app.navigation.NavActionHandler
import app.search.ui2.labeledSwitch
import app.ui2.CollapsibleComponents.SectionHeader
import app.ui2.ThemeOptions

// Composable restart lambda carrying a flag and the changed bits; kind selects the composable.
class ActionBoundLambda : (Any?, Any?) -> Any? {
    /**
     * 0 selects ThemeOptions and 1 selects SectionHeader. Any other value selects labeledSwitch,
     * including the 2 set by the second constructor.
     */
    val kind: Int
    val first: Any?
    val flag: Boolean
    val second: Any?
    val third: Any?
    val flags: Int

    constructor(first: Any?, flag: Boolean, second: () -> Unit, third: Any?, flags: Int, kind: Int) {
        this.kind = kind
        this.first = first
        this.flag = flag
        this.second = second
        this.third = third
        this.flags = flags
    }

    override fun invoke(p1: Any?, p2: Any?): Any? {
        when (kind) {
            // ORing 1 into the stored flags sets the lowest bit before updateChangedFlags, so
            // flags 6 becomes 7 and 7 stays 7.
            0 -> ThemeOptions(first as ComposableFactory, flag, second as NavActionHandler, third as AppearanceOptionHandler, p1 as Composer, updateChangedFlags(flags or 1))
            1 -> {
                val title = first as String
                val onClick = second as () -> Unit
                val modifier = third as Modifier
                // The fields are reordered to match SectionHeader's parameters: changed flags and
                // composer come first, then modifier, onClick, title and flag.
                SectionHeader(updateChangedFlags(flags or 1), p1 as Composer, modifier, onClick, title, flag)
            }
            else -> labeledSwitch(updateChangedFlags(flags or 1), p1 as Composer, third as Modifier, first as (Boolean) -> Unit, second as String, flag)
        }
        return Unit
    }

    constructor(flag: Boolean, first: (Boolean) -> Unit, second: String, third: Modifier, flags: Int) {
        this.kind = 2
        this.flag = flag
        this.first = first
        this.second = second
        this.third = third
        this.flags = flags
    }
}
