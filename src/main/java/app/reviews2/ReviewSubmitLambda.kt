/*
 * Handles a review submit from the screen. With no account token the user is sent to the login and
 * signup activity; otherwise ScreenLoadTask runs in the view model's scope. A helper also supplies
 * the activity's compose content.
 */
package app.reviews2

import android.content.Intent
import androidx.compose.runtime.Composable
import androidx.lifecycle.viewModelScope
import app.actions2.ScreenLoadTask
import com.seltalor.r1smobile.activities.account.login.LoginSignupComposeActivity
import com.seltalor.r1smobile.activities.facility.FacilityReviewComposeActivity
import com.seltalor.r1smobile.api.accountAPI
import com.seltalor.r1smobile.model.RatingReview
import com.seltalor.r1smobile.utilities.startActivityAnimated
import kotlinx.coroutines.launch

internal class ReviewSubmitLambda(
    private val activity: FacilityReviewComposeActivity,
) : Function2<RatingReview, Boolean, Unit> {
    override fun invoke(
        review: RatingReview,
        isUpdate: Boolean,
    ) {
        if (accountAPI.accountToken.isEmpty()) {
            activity.startActivityAnimated(Intent(activity, LoginSignupComposeActivity::class.java))
        } else {
            val vm = activity.viewModel
            // Launching in viewModelScope ties the task to the view model rather than to the
            // composition, so it is cancelled only when the view model is cleared.
            vm.viewModelScope
                .launch(block = ScreenLoadTask(review, isUpdate, vm, 3))
        }
    }
}

/** Content set on the activity's compose view. */
internal fun reviewScreenContent(activity: FacilityReviewComposeActivity): @Composable () -> Unit =
    { activity.Content() }
