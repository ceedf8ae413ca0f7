/*
 * A Runnable that sets a star rating bar to a fixed whole-number rating.
 */
package app.reviews2

import app.widgets.StarRatingBar

class RatingBarUpdate(private val rating: Int, private val kind: Int, private val bar: StarRatingBar) : Runnable {
    override fun run() {
        bar.rating = rating.toFloat()
    }
}
