/*
 * Binds a cart row to a view model chosen by the item's content. A reservation gets a
 * ReservationItemModel on a CartReviewBinding or a ReservationDetailBinding, depending on the
 * donation flag. An item with no reservation but some donation reservations gets a DonationMatcher
 * on a ReservationListBinding. Each branch sets the model the same way, then runs the pending
 * bindings so the row shows the new item at once.
 */
package app.cart

import android.view.View
import androidx.databinding.DataBindingUtil
import app.binding.BaseButtonViewHolder
import app.binding.CartReviewBinding
import app.binding.ReservationBindingBase
import app.binding.ReservationDetailBinding
import app.binding.ReservationListBinding
import app.binding.ViewDataBindingBase
import app.list.adapters.ClickableViewHolder
import com.seltalor.r1smobile.model.CartListItem

/**
 * donation must match the row's layout, because it decides which binding class the bound view is
 * cast to.
 */
class CartItemViewHolder(
    val view: View,
    val donation: Boolean,
    val listener: ReservationNavigator?,
    val secondaryListener: CheckboxState?
) : ClickableViewHolder(view) {

    /**
     * Set only when bind receives a CartListItem; reading it before that throws.
     */
    lateinit var item: CartListItem

    /**
     * Empty, so a tap on the row itself does nothing.
     */
    override fun onClick(v: View) { }

    /**
     * Any other input type is ignored, and the row keeps its previous binding.
     */
    override fun bind(item: Any?) {
        if (item is CartListItem) {
            this.item = item
            val reservation = item.reservation
            if (reservation != null) {
                // When an item has both a reservation and donation reservations, only this branch
                // binds, because the donation-list branch requires no reservation.
                if (donation) {
                    // bind returns null when the row layout has no data binding, and then no model
                    // is set.
                    val b = DataBindingUtil.bind(view) as ReservationBindingBase?
                    if (b != null) {
                        // The donation review row gets no checkbox listener; only the detail row
                        // below receives secondaryListener.
                        val model = ReservationItemModel(reservation, listener, null)
                        val binding = b as CartReviewBinding
                        val vm = model
                        // same steps as the generated view-model setter: register, store, mark dirty, notify
                        binding.registerViewModel(vm)
                        binding.viewModel = vm
                        synchronized(binding) {
                            // The OR keeps any other pending dirty bits while adding bit 1.
                            // Locking on the binding keeps this read-modify-write from
                            // interleaving with other updates of the same binding.
                            binding.dirtyFlags = binding.dirtyFlags or 1L
                        }
                        binding.notifyPropertyChanged(54)
                        binding.requestRebind()
                    }
                    b?.executePendingBindings()
                } else {
                    val b2 = DataBindingUtil.bind(view) as ViewDataBindingBase?
                    if (b2 != null) {
                        val model = ReservationItemModel(reservation, listener, secondaryListener)
                        val binding = b2 as ReservationDetailBinding
                        val vm = model
                        binding.registerViewModel(vm)
                        binding.viewModel = vm
                        synchronized(binding) {
                            binding.dirtyFlags = binding.dirtyFlags or 1L
                        }
                        binding.notifyPropertyChanged(54)
                        binding.requestRebind()
                    }
                    b2?.executePendingBindings()
                }
            }

            // Only an item without a reservation has the donation row's layout (CartItemAdapter.getItemType),
            // whose binding is a ReservationListBinding.
            val donationReservations = item.donationReservations
            // A reservation-less item with an empty donation list stays unbound.
            if (reservation == null && donationReservations.isNotEmpty()) {
                val b3 = DataBindingUtil.bind(view) as BaseButtonViewHolder?
                if (b3 != null) {
                    val matcher = DonationMatcher(donationReservations, item.searchItems, listener)
                    val binding = b3 as ReservationListBinding
                    val vm = matcher
                    binding.registerViewModel(vm)
                    binding.viewModel = vm
                    synchronized(binding) {
                        binding.dirtyFlags = 1L or binding.dirtyFlags
                    }
                    binding.notifyPropertyChanged(54)
                    binding.requestRebind()
                }
                b3?.executePendingBindings()
            }
        }
    }
}
