/*
 * Wraps three activity properties as no-argument functions returning Any: the default ViewModel
 * factory, the ViewModel store and the default creation extras. Each call reads the property from
 * the activity again.
 */
package app.reservation.ui2

import com.seltalor.r1smobile.activities.account.reservation.camping.ReservationCampingDetailComposeActivity

class ViewModelFactoryProducer(val activity: ReservationCampingDetailComposeActivity) : () -> Any {
    override fun invoke(): Any =
        activity.defaultViewModelProviderFactory
}

class ViewModelStoreProducer(val activity: ReservationCampingDetailComposeActivity) : () -> Any {
    override fun invoke(): Any = activity.viewModelStore
}

class CreationExtrasProducer(val activity: ReservationCampingDetailComposeActivity) : () -> Any {
    override fun invoke(): Any = activity.defaultViewModelCreationExtras
}
