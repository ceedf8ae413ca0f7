package app.permit2

import com.seltalor.r1smobile.activities.permit.v2.landing.search.SearchLorroVioComposeActivity

// Supplies the activity's view model factory, store or creation extras, depending on the kind.
class ActivityViewModelOwner(
    private val activity: SearchLorroVioComposeActivity,
    private val kind: Int,
) : () -> Any {

    /**
     * Kind 0 gives the factory and 1 gives the store. Every other value, negatives included, gives
     * the creation extras.
     */
    override fun invoke(): Any = when (kind) {
        0 -> activity.defaultViewModelProviderFactory
        1 -> activity.viewModelStore
        else -> activity.defaultViewModelCreationExtras
    }
}
