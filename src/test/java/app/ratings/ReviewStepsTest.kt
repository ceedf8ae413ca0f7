/*
 * Drives a multi-step review flow through one SubmitReviewAction built over shared Compose state
 * holders. The test calls it the way a "next" button would and, after each call, checks the
 * current step, the error flags and what was sent.
 */
package app.ratings

import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import com.seltalor.r1smobile.model.RatingReviewCoverage
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test

class ReviewStepsTest {
    @Test
    fun eachStepChecksItsFieldThenTheReviewIsSentOnceAndTheFlowEnds() {
        // Each send is recorded as its four callback arguments, so the last assertion checks both
        // the values and that only one send happened.
        val sent = mutableListOf<List<Any?>>()
        var finished = false
        val step = mutableIntStateOf(1)
        val rating = mutableIntStateOf(0)
        val ratingError = mutableStateOf<Any?>(false)
        val publicReview = mutableStateOf<Any?>("")
        val reviewError = mutableStateOf<Any?>(false)
        val carrier = mutableStateOf<Any?>("")
        val coverage = mutableIntStateOf(-1)
        val privateReview = mutableStateOf<Any?>("")
        val next = SubmitReviewAction(
            { stars, text, note, cover -> sent += listOf(stars, text, note, cover) }, { finished = true },
            step, rating, ratingError, publicReview, reviewError, carrier, coverage, privateReview,
        )

        // With rating still 0, the first call stays on step 1 and sets the rating error.
        next()
        assertEquals(1, step.intValue)
        assertEquals(true, ratingError.value)
        rating.intValue = 4
        // The first of these two calls moves past the rating step; the second finds the public
        // review empty, stays on step 2 and flags it.
        next()
        next()
        assertEquals(2, step.intValue)
        assertEquals(true, reviewError.value)
        publicReview.value = "Quiet loop, clean showers"
        next()
        carrier.value = "Verizon"
        coverage.intValue = 3
        next()
        next()
        // Two calls after the carrier is filled in reach step 5, and the review has been sent by
        // then. The empty private note goes out as null, and the carrier with its coverage is
        // wrapped in a one-element list.
        assertEquals(5, step.intValue)
        assertEquals(listOf(listOf(4, "Quiet loop, clean showers", null, listOf(RatingReviewCoverage("Verizon", 3)))), sent)
        // A further call at step 5 ends the flow through the finish callback.
        next()
        assertTrue(finished)
    }
}
