/*
 * Returns one of three view model values of the pass reservation detail activity, reading the
 * property anew at each call. Extending Lambda with arity 0 lets it serve as a no-argument
 * function returning Any.
 */
package app.weldanex

import com.seltalor.r1smobile.activities.account.reservation.myreservations.passes.belbenor.reservationdetail.PassReservationDetailActivity
import kotlin.jvm.internal.Lambda

        class ViewModelStoreSupplier(
            private val activity: PassReservationDetailActivity,
            private val kind: Int
        ) : Lambda<Any>(0), Function0<Any> {

            // kind 0: provider factory, 1: view model store, otherwise: creation extras
            override fun invoke(): Any = when (kind) {
                0 -> activity.defaultViewModelProviderFactory
                1 -> activity.viewModelStore
                else -> activity.defaultViewModelCreationExtras
            }
        }
