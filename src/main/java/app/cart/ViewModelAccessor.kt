/*
 * Gives the activity's default view-model factory for mode 0, its store for mode 1, and its
 * default creation extras otherwise.
 */
package app.cart

import com.seltalor.r1smobile.activities.cart.CartReviewActivity

class ViewModelAccessor(val mode: Int, val activity: CartReviewActivity) : Function0<Any> {
    override fun invoke(): Any = when(mode) {
        0 -> activity.defaultViewModelProviderFactory
        1 -> activity.viewModelStore
        else -> activity.defaultViewModelCreationExtras
    }
}
