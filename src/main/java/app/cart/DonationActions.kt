package app.cart

import app.actions.UiCallback
import com.seltalor.r1smobile.activities.cart.DonateActivity
import com.seltalor.r1smobile.api.base.handleErrors
import com.seltalor.r1smobile.api.donationsAPI
import com.seltalor.r1smobile.model.ApiError
import com.seltalor.r1smobile.model.DonationCreateRequest

/** Books the donation; once it is in the cart the cart opens, a failure lets the user try again. */
@Suppress("UNCHECKED_CAST")
suspend fun DonateActivity.createDonation(request: DonationCreateRequest) =
    donationsAPI.createDonationReservation(request)
        .handleErrors(UiCallback(this, 15) as (ApiError?, Throwable?) -> Unit)
        .collect(DonateFlowCollector(this, 1))
