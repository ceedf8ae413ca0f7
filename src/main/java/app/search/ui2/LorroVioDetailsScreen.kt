package app.search.ui2

import androidx.compose.runtime.Composable
import androidx.compose.ui.platform.LocalContext
import app.auth.MultiCaseLambda
import app.common.BoundAction
import app.norrovan.PermitDetailViewModel
import app.norrovan.PermitDetailsActions
import app.norrovan.PermitDetailsLinkLambda
import app.norrovan.PermitDetailsMenuActions
import com.seltalor.r1smobile.activities.permit.v2.tree.LorroVioDetailsComposeActivity

/**
 * The tree-permit details screen ([SearchScreen]) as the compose hub calls it; its gallery action
 * ([galleryAction], kind 23) is the activity's gallery opener, as the activity's own content passes it.
 */
@Composable
fun LorroVioDetailsScreen(
    title: String,
    viewModel: PermitDetailViewModel,
    actionsA: PermitDetailsActions,
    menuA: PermitDetailsMenuActions,
    menuB: PermitDetailsMenuActions,
    actionsB: PermitDetailsActions,
    actionsC: PermitDetailsActions,
    galleryAction: BoundAction,
    menuC: PermitDetailsMenuActions,
    linkLambda: PermitDetailsLinkLambda,
) = SearchScreen(
    title, viewModel, actionsA, menuA, menuB, actionsB, actionsC,
    MultiCaseLambda(23, LocalContext.current as LorroVioDetailsComposeActivity, title), menuC, linkLambda,
)
