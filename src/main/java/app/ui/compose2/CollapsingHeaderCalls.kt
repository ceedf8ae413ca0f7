package app.ui.compose2

import androidx.compose.foundation.layout.RowScope
import androidx.compose.runtime.Composer
import androidx.compose.runtime.currentComposer
import androidx.compose.ui.Modifier
import app.actions.invokeComposable
import com.seltalor.r1smobile.model.Images

/** The header as its hand-written restart lambda calls it: the images' large urls, the actions as a lowered row lambda. */
fun CollapsingHeader(
    modifier: Modifier,
    spacing: Float,
    images: List<Images>,
    title: String,
    subtitle: String,
    onBack: () -> Unit,
    onNavigate: (Int) -> Unit,
    actions: Function3<RowScope, Composer, Int, Unit>,
    composer: Composer?,
    changed: Int,
    default: Int,
) = invokeComposable(composer!!) {
    CollapsingHeader(modifier, spacing, images.mapNotNull { it.large ?: it.medium }, title, subtitle, onBack, onNavigate) { _, _ ->
        actions(this, currentComposer, 0)
    }
}
