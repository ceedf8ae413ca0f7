/*
 * Header pieces for the rec-area page. There is a nested-scroll connection that hands every scroll
 * and fling callback to an OverscrollFlingConnection built from the same animatable, collapse
 * distance and scope. There are also composables that wrap the shared collapsing header with a
 * share button and add the gallery and photo buttons.
 */
package app.recarea

import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.AnimationVector1D
import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.input.nestedscroll.NestedScrollConnection
import androidx.compose.ui.res.painterResource
import app.norrovan.OverscrollFlingConnection
import app.ui.compose2.ActionIconButton
import com.seltalor.r1smobile.R
import kotlinx.coroutines.CoroutineScope

/** The rec-area page's header scroll: the header collapses over [collapsePx] as the content scrolls. */
class CampgroundViewModel(
    animatable: Animatable<Float, AnimationVector1D>,
    collapsePx: Float,
    scope: CoroutineScope
) : NestedScrollConnection by OverscrollFlingConnection(animatable, collapsePx, scope)

/** The collapsing image header with a share action next to [content]. */
@Composable
fun CollapsingHeader(
    modifier: Modifier = Modifier,
    height: Float,
    items: List<HeaderImage>,
    title: String,
    subtitle: String,
    onBack: () -> Unit,
    onShare: () -> Unit,
    content: @Composable RowScope.() -> Unit
) {
    /**
     * The value passed as height goes to the shared header's progress parameter, not to a size.
     */
    app.ui.compose2.CollapsingHeader(
        modifier = modifier,
        progress = height,
        images = items,
        title = title,
        subtitle = subtitle,
        onBack = onBack,
    ) { contentColor, backgroundColor ->
        content()
        // The share button comes after the caller's content in the header row and uses the content
        // and background colours that the shared header supplies.
        ActionIconButton(
            icon = painterResource(R.drawable.share_128px),
            tint = contentColor,
            background = backgroundColor,
            contentDescription = "Share",
            onClick = onShare
        )
    }
}

/** The header's gallery and photo buttons. */
@Composable
fun CollapsingHeaderSlots(onOpenGallery: () -> Unit, onOpenPhotos: () -> Unit, uiState: RecareaDetailsUiState) {
    // The Gallery button appears only when the state has header images; the Photos button always
    // shows.
    if (uiState.images.isNotEmpty()) {
        TextButton(onClick = onOpenGallery) { Text("Gallery") }
    }
    TextButton(onClick = onOpenPhotos) { Text("Photos") }
}
