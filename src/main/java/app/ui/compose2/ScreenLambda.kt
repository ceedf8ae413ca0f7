/*
 * Captures one collapsing header call's arguments and replays them into CollapsingHeader when the
 * runtime invokes it with a composer. The suppression permits calling the runtime's internal
 * updateChangedFlags.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.ui.compose2

import androidx.compose.runtime.Composer
import androidx.compose.runtime.updateChangedFlags
import androidx.compose.ui.Modifier
import com.seltalor.r1smobile.model.Images
import androidx.compose.foundation.layout.RowScope

// Recomposition callback that re-runs the collapsing header with its captured arguments
class ScreenLambda(
    private val modifier: Modifier,
    private val spacing: Float,
    private val images: List<Images>,
    private val title: String,
    private val subtitle: String,
    private val onBack: () -> Unit,
    private val onNavigate: (Int) -> Unit,
    private val actions: Function3<RowScope, Composer, Int, Unit>,
    private val changed: Int,
    private val default: Int
) : Function2<Composer?, Int, Unit> {
    /**
     * The composer goes through as given, even when null, and the incoming int is ignored.
     */
    override fun invoke(p1: Composer?, p2: Int) {
        // Sets the lowest bit of the captured changed mask before updateChangedFlags normalises
        // it, while default passes through unchanged.
        CollapsingHeader(
            modifier = modifier,
            spacing = spacing,
            images = images,
            title = title,
            subtitle = subtitle,
            onBack = onBack,
            onNavigate = onNavigate,
            actions = actions,
            composer = p1,
            changed = updateChangedFlags(changed or 1),
            default = default
        )
    }
}
