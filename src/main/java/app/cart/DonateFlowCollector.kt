package app.cart

import android.content.Intent
import android.text.method.ScrollingMovementMethod
import androidx.lifecycle.lifecycleScope
import com.seltalor.r1smobile.activities.cart.CartReviewActivity
import com.seltalor.r1smobile.activities.cart.DonateActivity
import com.seltalor.r1smobile.api.services.SyncService
import com.seltalor.r1smobile.model.DonationsConfig
import com.seltalor.r1smobile.model.ShoppingCart
import com.seltalor.r1smobile.utilities.startActivityAnimated
import com.seltalor.r1smobile.utilities.takeIfSafe
import com.seltalor.r1smobile.utilities.trackEcommerceEventAddToCart
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.launch

/**
 * One flow collector serves three uses, chosen by mode. Mode 0 fills the donation screen from a
 * donations config. Mode 1 opens cart review and starts a sync. Any other mode reports an
 * add-to-cart event for a shopping cart. Modes 0 and the others cast each value to the type they
 * expect, so those collectors must only collect flows of the matching type.
 */
class DonateFlowCollector(val mode: Int, val activity: DonateActivity) : FlowCollector<Any?> {
    /**
     * Takes the same arguments as the primary constructor, in the other order.
     */
    constructor(activity: DonateActivity, mode: Int) : this(mode, activity)

    override suspend fun emit(value: Any?) {
        when(mode) {
            0 -> {
                activity.donationsConfig = value as DonationsConfig?
                activity.binding.headerText.text = activity.donationsConfig?.modalSettings?.header ?: ""
                activity.binding.bodyText.text = activity.donationsConfig?.modalSettings?.bodyText?.joinToString("\n\n")
                activity.binding.bodyText.movementMethod = ScrollingMovementMethod()
                activity.binding.closeButton.setOnClickListener {
                    activity.finish()
                }
                // A dollar sign is put before each option, so options 5 and 10 become "$5" and
                // "$10". A null config or option list gives an empty list, and the localized
                // "other" entry goes last when allowed.
                val itemList = activity.donationsConfig?.modalSettings?.donationOptions?.map { "$" + it }?.toMutableList() ?: ArrayList()
                if(activity.donationsConfig?.modalSettings?.allowOtherDonation == true) {
                    itemList.add(activity.getString(com.seltalor.r1smobile.R.string.other))
                }
                val elements = SelectableListAdapter(itemList, activity)
                activity.binding.donationOptionsList.adapter = elements
            }

            1 -> {
                // The value is ignored here. The sync is launched on the activity's lifecycle
                // scope and not awaited before cart review opens and this screen finishes.
                activity.takeIfSafe()?.let {
                    val cartIntent = Intent(it, CartReviewActivity::class.java)
                    activity.lifecycleScope.launch { SyncService.shared().syncNowFromOtherCoroutineScope() }
                    activity.startActivityAnimated(cartIntent)
                    it.finish()
                }
            }

            else -> activity.trackEcommerceEventAddToCart(value as ShoppingCart)
        }
    }
}
