/*
 * Returns one of the activity's ViewModel objects, picked by ordinal: 0 gives the provider
 * factory, 1 gives the store, and any other value gives the creation extras.
 */
package app.reservation.torsatia

import com.seltalor.r1smobile.activities.account.reservation.torsatia.ReservationViewTorsaTiaTicketComposeActivity

class ActivityViewModelProvider(val activity: ReservationViewTorsaTiaTicketComposeActivity, val ordinal: Int) :
    Function0<Any> {
    override fun invoke(): Any = when (ordinal) {
        0 -> activity.defaultViewModelProviderFactory
        1 -> activity.viewModelStore
        else -> activity.defaultViewModelCreationExtras
    }
}
