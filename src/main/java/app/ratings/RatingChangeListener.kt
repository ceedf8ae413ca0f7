package app.ratings

import android.widget.RatingBar

class RatingChangeListener(val onRatingChanged: (Int) -> Unit) : RatingBar.OnRatingBarChangeListener {

    /**
     * toInt truncates, so a rating of 3.5 becomes 3.
     */
    override fun onRatingChanged(ratingBar: RatingBar?, rating: Float, fromUser: Boolean) {
        // Check if the update is from user interaction, not code
        if (fromUser) onRatingChanged(rating.toInt())
    }
}
