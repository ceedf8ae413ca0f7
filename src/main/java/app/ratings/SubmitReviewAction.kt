/*
 * Advances a multi-step review form kept in Compose state, one step per call. Steps 1 and 2 check
 * the rating and public text and set the matching error flag rather than advancing when the check
 * fails. Step 3 always moves on. Step 4 sends the review through onSubmitReview and then moves to
 * step 5. Step 5 calls onFinish.
 */
package app.ratings

import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import app.functions.ComposableCallback
import app.ui2.ListUtils
import com.seltalor.r1smobile.model.RatingReviewCoverage

private typealias MutableStateHolder = MutableState<Any?>

class SubmitReviewAction(
    val onSubmitReview: ComposableCallback,
    val onFinish: () -> Unit,
    val currentStepState: MutableIntState,
    val ratingState: MutableIntState,
    val ratingErrorState: MutableStateHolder,
    val publicReviewState: MutableStateHolder,
    val reviewErrorState: MutableStateHolder,
    val selectedCarrierState: MutableStateHolder,
    val coverageRatingState: MutableIntState,
    val privateReviewState: MutableStateHolder
    ) : () -> Unit {

    override fun invoke() {
        // Any step value other than 1 to 5 does nothing.
        when (currentStepState.intValue) {
            1 -> {
                // A rating of 0 means none was chosen, so the error flag is raised and the step
                // stays at 1.
                if (ratingState.intValue == 0) {
                    ratingErrorState.value = true
                } else {
                    ratingErrorState.value = false
                    currentStepState.intValue = 2
                }
            }
            2 -> {
                // The state must hold a non-null String; a null value throws here.
                if ((publicReviewState.value as String).isEmpty()) {
                    reviewErrorState.value = true
                } else {
                    reviewErrorState.value = false
                    currentStepState.intValue = 3
                }
            }
            3 -> currentStepState.intValue = 4
            4 -> {
                // Map coverage rating
                val coverageRating = if ((selectedCarrierState.value as String).isNotEmpty() && coverageRatingState.intValue >= 0) {
                    listOf(RatingReviewCoverage(selectedCarrierState.value as String, coverageRatingState.intValue ))
                } else null

                // The argument order matches what the callback casts: stars, public text, private
                // text, coverage.
                onSubmitReview(ratingState.intValue,
                    publicReviewState.value as String,
                    (privateReviewState.value as String).ifEmpty { null },
                    coverageRating)
                // The step changes right after onSubmitReview returns, which may be before any
                // network work it starts has finished.
                currentStepState.intValue = 5
            }
            5 -> onFinish()
        }
    }
}
