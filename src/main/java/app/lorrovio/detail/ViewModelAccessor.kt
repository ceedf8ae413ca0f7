/*
 * Returns one of the activity's view model pieces chosen by kind: 0 gives the provider factory, 1
 * the view model store, and any other value the creation extras.
 */
package app.lorrovio.detail

import com.seltalor.r1smobile.activities.account.reservation.permit.tree.ReservationLorroVioDetailComposeActivity

public class ViewModelAccessor(
    public val activity: ReservationLorroVioDetailComposeActivity,
    public val kind: Int,
) : Function0<Any> {
    override fun invoke(): Any = when (kind) {
        0 -> activity.defaultViewModelProviderFactory
        1 -> activity.viewModelStore
        else -> activity.defaultViewModelCreationExtras
    }
}
