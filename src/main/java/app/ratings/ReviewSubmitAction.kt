/*
 * Submits a reservation review built from four untyped arguments: star count, public text,
 * optional private text and optional coverage list. It combines them with the fixed reservationId
 * into one request. It collects the API flow in the activity's lifecycle scope, so the request is
 * cancelled with that scope.
 */
package app.ratings

import androidx.lifecycle.lifecycleScope
import app.functions.ComposableCallback
import booking.list.ToastType
import com.seltalor.r1smobile.R
import com.seltalor.r1smobile.activities.account.reservation.review.ReservationReviewComposeActivity
import com.seltalor.r1smobile.api.RatingsReviewsAPIImpl
import com.seltalor.r1smobile.model.RatingReviewCoverage
import com.seltalor.r1smobile.model.RatingReviewSubmitRequest
import com.seltalor.r1smobile.utilities.makeToast
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.launch

class ReviewSubmitAction(val activity: ReservationReviewComposeActivity, val reservationId: String) : ComposableCallback {

    /**
     * Returns as soon as the coroutine is launched, before the request completes.
     */
    override fun invoke(p1: Any?, p2: Any?, p3: Any?, p4: Any?): Any? {
        val rateStars = p1 as Int
        val publicReview = p2 as String
        val privateReview = p3 as String?
        val reviewCoverage = p4 as List<RatingReviewCoverage>?
            val body = RatingReviewSubmitRequest(reservationId, publicReview, rateStars, privateReview, reviewCoverage)
            // A new API object is created for each submission.
            val reviewAPI = RatingsReviewsAPIImpl()

            // A review that is not saved (network or server error) is reported to the user.
            activity.lifecycleScope.launch { reviewAPI.submitRating(body).catch { activity.makeToast(activity.getString(R.string.generic_request_error), ToastType.ERROR) }.collect { } }
        return Unit
    }
}
