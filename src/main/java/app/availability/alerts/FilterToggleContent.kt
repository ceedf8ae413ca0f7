/*
 * Renders a labelled toggle or text action in Compose, choosing the composable by kind and passing
 * each the same modifier, no-argument lambda, text and highlight flag. Kind 0 calls
 * JalmeRelUi.TextAction, kind 1 calls AlertScreens.ToggleRow and any other kind calls
 * AlertScreens.ToggleItem, each with a value from updateChangedFlags. The file-level suppression
 * lets the code name members that Kotlin visibility would otherwise hide.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.availability.alerts

import androidx.compose.runtime.Composer
import androidx.compose.runtime.updateChangedFlags
import androidx.compose.ui.Modifier
import app.ui2.AlertScreens
import app.ui2.JalmeRelUi

class FilterToggleContent : Function2<Composer, Int, Unit> {
    val kind: Int
    val text: String
    val isHighlighted: Boolean
    val onClick: () -> Unit
    val modifier: Modifier

    // The int argument is ignored; this form always renders the text action.
    constructor(
        changed: Int,
        modifier: Modifier,
        onClick: () -> Unit,
        text: String,
        isHighlighted: Boolean,
    ) {
        kind = 0
        this.text = text
        this.isHighlighted = isHighlighted
        this.modifier = modifier
        this.onClick = onClick
    }

    /**
     * This form takes text first and kind last. Here kind 0 behaves like the first constructor,
     * and any value other than 0 or 1, such as 2 or 7, falls through to ToggleItem.
     */
    constructor(
        text: String,
        isHighlighted: Boolean,
        onClick: () -> Unit,
        modifier: Modifier,
        changed: Int,
        kind: Int,
    ) {
        this.kind = kind
        this.text = text
        this.isHighlighted = isHighlighted
        this.onClick = onClick
        this.modifier = modifier
    }

    override fun invoke(p1: Composer, p2: Int) {
        val composer = p1
        when (kind) {
            0 -> {
                // Kind 0 passes 3073 to updateChangedFlags while the other kinds pass 1; the
                // incoming p2 is never used.
                val dispatch = updateChangedFlags(3073)

                JalmeRelUi.TextAction(
                    dispatch,
                    composer,
                    modifier,
                    onClick,
                    text,
                    isHighlighted
                )
            }
            1 -> {
                // Kind 1 and the fallback share the flag value 1 and differ only in the composable
                // they call.
                val dispatch = updateChangedFlags(1)

                AlertScreens.ToggleRow(
                    dispatch,
                    composer,
                    modifier,
                    onClick,
                    text,
                    isHighlighted
                )
            }
            else -> {
                val dispatch = updateChangedFlags(1)

                AlertScreens.ToggleItem(
                    dispatch,
                    composer,
                    modifier,
                    onClick,
                    text,
                    isHighlighted
                )
            }
        }
    }
}
