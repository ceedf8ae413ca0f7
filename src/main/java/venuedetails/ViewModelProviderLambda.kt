package venuedetails

import com.seltalor.r1smobile.activities.venue.v2.detail.VenueDetailsComposeActivity

/** Supplies the activity's ViewModel factory, store or creation extras, dispatched on [kind]. */
internal class ViewModelProviderLambda(val activity: VenueDetailsComposeActivity, val kind: Int) : () -> Any {

    /**
     * The return type is Any, so callers cast to the type they expect; every kind except 0 and 1
     * yields the creation extras.
     */
    override fun invoke(): Any = when (kind) {
        // The activity's default ViewModelProvider.Factory.
        0 -> activity.defaultViewModelProviderFactory
        // The activity's own ViewModelStore.
        1 -> activity.viewModelStore
        // The activity's default CreationExtras.
        else -> activity.defaultViewModelCreationExtras
    }
}
