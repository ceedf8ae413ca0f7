package actions

import androidx.compose.ui.layout.Placeable

/** Placement blocks of hand-written measure policies; [kind] 24 places [placeable] at the layout's origin. */
class ComposeActions(private val placeable: Placeable, private val kind: Int) : (Placeable.PlacementScope) -> Unit {
    override fun invoke(scope: Placeable.PlacementScope) {
        when (kind) {
            24 -> with(scope) { placeable.place(0, 0) }
            else -> {}
        }
    }
}
