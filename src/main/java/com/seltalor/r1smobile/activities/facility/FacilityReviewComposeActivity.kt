/*
 * Shows ratings and reviews for one facility in Compose. Content reads the facility id, type and
 * title extras and renders FacilityReviewContent inside AppTheme, dark when the system dark
 * setting is on. The companion builds the matching launch intent through ListenerUtils.
 */
package com.seltalor.r1smobile.activities.facility

import android.content.Intent
import androidx.activity.viewModels
import androidx.fragment.app.FragmentActivity
import app.play.utils.ListenerUtils
import androidx.compose.runtime.Composable
import base.BaseComposeActivity
import app.reviews2.FacilityReviewContent
import app.reviews2.RatingsReviewViewModel
import app.theme.AppTheme
import com.seltalor.r1smobile.utilities.isDarkSystemEnabled

class FacilityReviewComposeActivity : BaseComposeActivity(0) {
    /**
     * Created on first access and scoped to this activity.
     */
    val viewModel: RatingsReviewViewModel by viewModels()

    @Composable
    override fun Content() {
        // A missing extra becomes an empty string, so FacilityReviewContent always gets non-null
        // values.
        val facilityId = intent.getStringExtra("facility_id") ?: ""
        val facilityType = intent.getStringExtra("facility_type") ?: ""
        val title = intent.getStringExtra("title") ?: ""

        AppTheme(isDarkSystemEnabled()) {
            FacilityReviewContent(
                context = this,
                facilityId = facilityId,
                facilityType = facilityType,
                pageTitle = title
            )
        }
    }

    companion object {
        const val INITIAL_VALUE = 0

        fun facilityReviewIntent(activity: FragmentActivity?, facilityId: String?, facilityType: String?, title: String?): Intent =
            ListenerUtils.facilityReviewIntent(activity, facilityId, facilityType, title)
    }
}
