package app.reviews2

import android.content.Context
import androidx.compose.runtime.Composable
import androidx.compose.runtime.currentComposer
import com.seltalor.r1smobile.activities.facility.FacilityReviewComposeActivity

/** The reviews of facility [facilityId] of type [facilityType], titled [pageTitle], in the activity's tab card. */
@Composable
fun FacilityReviewContent(context: Context, facilityId: String, facilityType: String, pageTitle: String) {
    FacilityReviewContent(context as FacilityReviewComposeActivity, facilityId, pageTitle, facilityType).invoke(currentComposer, 0)
}
