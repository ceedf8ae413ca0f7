/*
 * Returns one of the activity's view-model sources, chosen by kind: 0 gives the default factory, 1
 * the store, and any other value the default creation extras.
 */
package app.reviews2

import com.seltalor.r1smobile.activities.facility.FacilityReviewComposeActivity

internal class ViewModelSourceLambda(
    private val activity: FacilityReviewComposeActivity,
    private val kind: Int,
) : Function0<Any> {
    override fun invoke(): Any =
        when (kind) {
            0 -> activity.defaultViewModelProviderFactory
            1 -> activity.viewModelStore
            else -> activity.defaultViewModelCreationExtras
        }
}
