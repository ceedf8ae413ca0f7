package app.ratings

import android.content.Context
import android.view.View
import app.reviews2.RatingBarUpdate
import app.widgets.StarRatingBar

/**
 * Creates a new five-star bar on each call. Only user changes reach onRatingChanged.
 */
class RatingBarFactory(val onRatingChanged: (Int) -> Unit, val initialRating: Int) : (Context) -> View {

    override operator fun invoke(context: Context): View {
        val root = StarRatingBar(context, null)
        root.apply {
            numStars = 5 // five star rating
            stepSize = 1.0f // Moves in 1 star increments

            // Define click and update
            setOnRatingBarChangeListener(RatingChangeListener(onRatingChanged))
            // Set default rating after the control is drawn
            root.post(RatingBarUpdate(initialRating, 2, root))
        }
        // The initial rating is applied through post, so the view is returned before that rating
        // is set.
        return root
    }
}
