package app.reviews2

import android.content.Context
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier
import app.actions.invokeComposable
import app.campground.detail.CartTimerViewModel
import app.navigation4.AccountDetailsModel
import app.ui2.AppScaffold
import androidx.compose.runtime.currentComposer
import com.seltalor.r1smobile.activities.facility.FacilityReviewComposeActivity

/** The reviews of facility [facilityId] of type [facilityType], titled [pageTitle], in the activity's tab card. */
@Composable
fun FacilityReviewContent(context: Context, facilityId: String, facilityType: String, pageTitle: String) {
    FacilityReviewContent(context as FacilityReviewComposeActivity, facilityId, pageTitle, facilityType).invoke(currentComposer, 0)
}

/** The review screen's scaffold in the form its Java content calls: the tab card with [header] and [content]. */
object ReviewScaffold {
    @JvmStatic
    fun MiraVan(
        modifier: Modifier?,
        screenFrom: AccountDetailsModel,
        navigator: CartTimerViewModel?,
        header: (Composer, Int) -> Any?,
        showContent: Boolean,
        content: (Composer, Int) -> Any?,
        composer: Composer,
        changed: Int,
        defaults: Int,
    ) = invokeComposable(composer) {
        AppScaffold(screenFrom, navigator, header = { header(currentComposer, 0) }, content = { content(currentComposer, 0) },
            modifier = modifier ?: Modifier)
    }
}
