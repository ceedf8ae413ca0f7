package app.toolbar

import androidx.compose.foundation.layout.RowScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import app.auth.MultiCaseLambda
import app.norrovan.PermitDetailsActions
import app.ui.compose2.CollapsingHeader

/**
 * The collapsing image header of the details screens: the images, title and subtitle, the back
 * button (onBack) and the actions row; page changes of the images go to onPage.
 */
@Composable
fun CollapsingToolbar(
    modifier: Modifier,
    progress: Float,
    images: List<String>,
    title: String,
    subtitle: String,
    onBack: PermitDetailsActions,
    onPage: MultiCaseLambda,
    actions: @Composable RowScope.() -> Unit,
) {
    CollapsingHeader(modifier, progress, images, title, subtitle, { onBack() }, { onPage(it) }) { _, _ -> actions() }
}
