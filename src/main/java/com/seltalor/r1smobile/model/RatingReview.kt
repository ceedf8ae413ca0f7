/*
 * Holds one account's review of a reservation's location, decoded from JSON with dates read by
 * DefaultDateSerializer. The companion's setView chooses a state for a label, a RateView and a
 * star icon in three steps. A reservation that started more than six months ago is shown as
 * expired or read-only. Otherwise a rateable status and inventory type enable entering or editing
 * a rating. Any other case hides all three views. It returns true only in the rateable case.
 */
package com.seltalor.r1smobile.model

import com.seltalor.r1smobile.R
import com.seltalor.r1smobile.utilities.dates.serializers.DefaultDateSerializer
import com.seltalor.r1smobile.utilities.orZero
import com.seltalor.r1smobile.views.RateView
import android.content.Context
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.app.AppCompatDelegate
import androidx.core.content.ContextCompat
import java.util.Calendar
import java.util.Date
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Most fields are nullable. helpfulRating falls back to 0 when the key is missing, while
 * helpfulVotesCount has no default, so JSON without it fails to decode.
 */
@Serializable
data class RatingReview(@SerialName("account_id")
                        val accountId: String?,
                        @SerialName("cell_coverage_ratings")
                        val cellCoverageRatings: List<RatingReviewCoverage>?,
                        @SerialName("created_at")
                        @Serializable(with = DefaultDateSerializer::class)
                        val createdAt: Date?,
                        @SerialName("first_name") val firstName: String?,
                        @SerialName("helpful_rating") val helpfulRating: Int = 0,
                        @SerialName("helpful_votes_count") val helpfulVotesCount: Int,
                        @SerialName("last_initial") val lastInitial: String?,
                        @SerialName("location_composite_id") val locationCompositeId: String?,
                        @SerialName("location_description") val locationDescription: String?,
                        @SerialName("location_id") val locationId: String?,
                        @SerialName("location_type") val locationType: String?,
                        @SerialName("modified_at")
                        @Serializable(with = DefaultDateSerializer::class)
                        val modifiedAt: Date?,
                        @SerialName("not_helpful_votes_count") val notHelpfulVotesCount: Int?,
                        @SerialName("rating") val rating: Int?,
                        @SerialName("rating_location_composite_id") val ratingLocationCompositeId: String?,
                        @SerialName("reservation_id") val reservationId: String?,
                        @SerialName("reservation_info") val reservationInfo: RatingReviewReservationInfo?,
                        @SerialName("review") val review: String?,
                        @SerialName("status") val status: String?) {


    companion object {

        // static method to handle the visibility of the edit rating view - for either Reservations or Rating listings
        fun setView(context: Context?,
                    ratingReview: RatingReview?,
                    reservation: ReservationBase?,
                    bReviewEditRating: TextView?,
                    rbReview: RateView?,
                    starIcon: ImageView?): Boolean {

            // Reservation statuses that can be rated
            val statuses: Array<String> = arrayOf(
                    "COMPLETED",
                    "MODIFIED")

            // Inventory types that can be rated
            val reservationTypes: Array<String> = arrayOf(
                    "PERMIT",
                    "VEHICLE_PERMIT",
                    "CAMPING",
                    "TICKET",
                    "TIMED_ENTRY")

            // A null reservation or null status gives false, and so does the inventory type check
            // below.
            val checkStatus : Boolean = statuses.contains(reservation?.status)
            val checkReservationType : Boolean = reservationTypes.contains(reservation?.inventoryType)

            // The cutoff is the current time minus six months. For example, a call made on 15
            // August gives 15 February, so a reservation starting on 14 February is past it.
            val sixMonthsAgo = Calendar.getInstance().apply {
                add(Calendar.MONTH, -6)
            }
            // The age check comes before the status and type checks, so an old reservation takes
            // this path even if its type could not be rated. A null start date skips it.
            if (reservation?.reservationStart?.before(sixMonthsAgo.time) == true) {



                // A null rating becomes 0.0, so a missing rating and a rating of 0 both count as
                // never given.
                if ((ratingReview?.rating?.toFloat() ?: 0.0f) < 1.0f) {
                    // 6 months has passed
                    bReviewEditRating?.apply{
                        text = context?.getString(R.string.review_rating_has_expired)
                    }
                    context?.let{
                        // Colors follow the app-wide default night mode setting, not the context's
                        // current configuration.
                        if(AppCompatDelegate.getDefaultNightMode() == AppCompatDelegate.MODE_NIGHT_YES){
                            bReviewEditRating?.setTextColor(ContextCompat.getColor(it,R.color.cool_grey_05))
                        }else {
                            bReviewEditRating?.setTextColor(ContextCompat.getColor(it,R.color.cool_grey_70))
                        }
                        // The rating bar is disabled only when a context is present.
                        rbReview?.setEnabled(false)
                    }
                    rbReview?.apply{
                        visibility = View.VISIBLE
                    }
                    bReviewEditRating?.apply{
                        visibility = View.VISIBLE
                    }
                    starIcon?.apply{
                        visibility = View.GONE
                    }

                }else{
                    // In this branch the rating is at least 1, so the bar below always ends up
                    // visible.
                    context?.let{
                        if(AppCompatDelegate.getDefaultNightMode() == AppCompatDelegate.MODE_NIGHT_YES){
                            bReviewEditRating?.setTextColor(ContextCompat.getColor(it,R.color.cool_grey_05))
                        }else {
                            bReviewEditRating?.setTextColor(ContextCompat.getColor(it,R.color.cool_grey_90))
                        }
                    }
                    bReviewEditRating?.apply{
                        text = context?.getText(R.string.rating_already_given_but_editable)
                    }
                    rbReview?.apply{
                        // setRatingValue takes a string, so a rating of 4 is passed as "4.0".
                        setRatingValue((ratingReview?.rating?.toFloat() ?: 0.0F).toString())
                        visibility = if (ratingReview?.rating.orZero() > 0) View.VISIBLE else View.INVISIBLE
                    }
                    starIcon?.apply{
                        visibility = View.GONE
                    }
                }
                // Both expired outcomes return false.
                return false
            } else if (checkStatus && checkReservationType) {

                    // Edit button
                    context?.let {
                        // Blue text marks the label as an action, in both the edit and the enter
                        // state.
                        if(AppCompatDelegate.getDefaultNightMode() == AppCompatDelegate.MODE_NIGHT_YES){
                            bReviewEditRating?.setTextColor(ContextCompat.getColor(it,R.color.pavement_blue_02))
                        }else {
                            bReviewEditRating?.setTextColor(ContextCompat.getColor(it,R.color.pavement_blue_light))
                        }
                    }


                // A review object exists, but its rating may still be null or 0.
                if (ratingReview != null) {

                    bReviewEditRating?.apply{
                        visibility = View.VISIBLE
                    }
                    starIcon?.apply{
                        visibility = View.GONE
                    }
                    rbReview?.apply{
                        // A rating of 0 or null makes the bar INVISIBLE rather than GONE, so it
                        // keeps its layout space.
                        visibility = if (ratingReview.rating.orZero() > 0) View.VISIBLE else View.INVISIBLE
                    }
                    rbReview?.apply{
                        setRatingValue((ratingReview.rating?.toFloat() ?: 0.0F).toString())
                    }

                    bReviewEditRating?.apply{
                        text = context?.getString(R.string.edit_rating)
                    }
                    return true
                } else {

                    // With no review yet, the star icon and the "enter rating" label are shown,
                    // and the bar is invisible.
                    starIcon?.apply{
                        visibility = View.VISIBLE
                    }
                    bReviewEditRating?.apply{
                        visibility = View.VISIBLE
                    }
                    rbReview?.apply{
                        visibility = View.INVISIBLE
                    }
                    bReviewEditRating?.apply{
                        text = context?.getString(R.string.enter_rating)
                    }
                }
                // The rateable path returns true whether or not a review exists.
                return true
            } else {

                // Reservations that are neither old nor rateable remove all three views from the
                // layout with GONE.
                bReviewEditRating?.apply{
                    visibility = View.GONE
                }
                rbReview?.apply{
                    visibility = View.GONE
                }
                starIcon?.apply{
                    visibility = View.GONE
                }
            }

            return false

    }
    }
}
