/*
 * Lets a failed search carry on the recursive search over the inventory items. When invoked, it
 * ignores both arguments and calls searchEntityRecursive with the same context, lists and callback
 * and the index one past its own.
 */
package app.cart

import android.content.Context
import app.actions.DispatchLambda
import com.seltalor.r1smobile.activities.cart.CartReviewActivity

class CartReviewLambda(
    private val cartReviewActivity: CartReviewActivity,
    private val context: Context,
    private val inventoryItems: List<*>,
    private val items: ArrayList<com.seltalor.r1smobile.model.cart.UnifiedAvailability>,
    private val index: Int,
    private val callback: DispatchLambda?,
) : Function2<Any?, Any?, Unit> {
    // On a failed search, continues with the next item
    override fun invoke(p1: Any?, p2: Any?) {
        cartReviewActivity.searchEntityRecursive(
            context,
            inventoryItems,
            items,
            index + 1,
            callback
        )
    }
}
