/*
 * Fetches data for the donate screen and passes each emitted value to a DonateFlowCollector bound
 * to the activity. The config goes to the collector with mode 0 and the cart with mode 2.
 */
package app.cart

import com.seltalor.r1smobile.activities.cart.DonateActivity
import com.seltalor.r1smobile.api.base.handleErrors
import com.seltalor.r1smobile.api.cartAPI
import com.seltalor.r1smobile.api.donationsAPI

class DonationCartLoader(
    private val activity: DonateActivity,
    private val type: Int,
) {

    // Type 0 loads the donation config, any other type loads the shopping cart.
    suspend fun load() {
        when (type) {
            0 ->
                donationsAPI.getConfig(activity.agencyId).handleErrors { }
                    .collect(DonateFlowCollector(activity, 0))
            else ->
                cartAPI.getShoppingCart().handleErrors { }
                    .collect(DonateFlowCollector(activity, 2))
        }
    }

}
