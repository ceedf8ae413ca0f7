package app.callbacks

import com.seltalor.r1smobile.activities.cart.CartReviewActivity

/** Runs when a screen's background step is done; [kind] 7: the cart's donation options are in. */
class ActivityCallback(private val activity: Any, private val kind: Int) : () -> Unit {
    override fun invoke() {
        when (kind) {
            else -> CartReviewActivity.updateCartViews(activity as CartReviewActivity)
        }
    }
}
