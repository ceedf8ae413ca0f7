/*
 * Shows the receipt screen for an offline payment passed in the intent, choosing icons, texts and
 * visible fields by the payment's status and type. onCreate reads the OfflinePayment and the
 * fromReservation flag from extras, wires both buttons, then fills the receipt views and only at
 * the end swaps the progress bar for the scrolling receipt. The base MainNavActivity is given the
 * binding, layout, bottom navigation and selected menu item through the overridden hooks. Back
 * navigation works only when the screen was opened from a reservation.
 */
package com.seltalor.r1smobile.activities.offline.payment

import android.content.Intent
import android.content.Context
import android.os.Bundle
import android.view.View
import androidx.core.content.ContextCompat
import androidx.viewbinding.ViewBinding
import app.binding.PaymentResultBinding
import com.seltalor.r1smobile.R
import com.seltalor.r1smobile.api.accountAPI
import com.seltalor.r1smobile.model.OfflinePayment
import com.seltalor.r1smobile.utilities.dates.formatMonthNameDayYear
import com.seltalor.r1smobile.utilities.formatToMoney
import com.seltalor.r1smobile.utilities.titleCased
import com.google.android.material.bottomnavigation.BottomNavigationView
import app.campground.detail.MainNavActivity
import app.payment.OfflinePaymentResultClickListener

class OfflinePaymentResultActivity : MainNavActivity() {

    companion object {
        const val DEFAULT_CODE = 0

        /** The result screen of a payment just made (not opened from a reservation). */
        fun createIntent(context: Context, payment: OfflinePayment): Intent =
            Intent(context, OfflinePaymentResultActivity::class.java).putExtra("model", payment).putExtra("fromReservation", false)
    }

    /**
     * Casts the base class's binding and is null when that binding is null, so every view access
     * below is a safe call that does nothing in that case.
     */
    private val paymentBinding: PaymentResultBinding? get() = binding as PaymentResultBinding?

    lateinit var offlinePayment: OfflinePayment
    /**
     * Set only from the intent in onCreate; it stays false when the extra is absent, which is the
     * case for intents built by createIntent.
     */
    var fromReservation = false

    val launchedFromReservations: Boolean get() = fromReservation

    /**
     * When not opened from a reservation, the press is ignored and the user must leave through the
     * screen's buttons.
     */
    override fun onBackPressed() {
        if (fromReservation)
            super.onBackPressed()
        // else disable the feature in this state.
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Without the "model" extra the activity finishes before the lateinit offlinePayment is
        // read; returning here keeps the rest of onCreate from touching it.
        if (intent.hasExtra("model")) {
            offlinePayment = intent.getSerializableExtra("model") as OfflinePayment
            fromReservation = intent.getBooleanExtra("fromReservation", false)
        } else {
            finish()
            return
        }

        // Both buttons share one listener class, told apart by the index: 0 for the secondary
        // button, 1 for the primary.
        paymentBinding?.secondaryButton?.setOnClickListener (OfflinePaymentResultClickListener(this, 0))
        paymentBinding?.primaryButton?.setOnClickListener (OfflinePaymentResultClickListener(this, 1))

        if (!accountAPI.isLogged()) {
            paymentBinding?.secondaryButton?.visibility = View.GONE
        }

        paymentBinding?.receipt?.statusTitleText?.text = offlinePayment.status.titleCased()

        // Only "pending" and "success" set an icon and description; any other status leaves them
        // as the layout defines them.
        if (offlinePayment.status == "pending") {
            paymentBinding?.receipt?.statusTitleText?.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_color_status_pending, 0, 0, 0)
            // Tints the start drawable just set at index 0; getOrNull yields null rather than
            // throwing if the array is empty.
            paymentBinding?.receipt?.statusTitleText?.compoundDrawables?.getOrNull(0)?.setTint(ContextCompat.getColor(this, R.color.offlinePaymentWarning))
            paymentBinding?.receipt?.descriptionText?.text =
                if (offlinePayment.type == "OAP")
                    getString(R.string.offline_payment_added_payment_pending)
                else if (offlinePayment.type == "DON")
                    "${getString(R.string.offline_payment_added_payment_pending_donation)} ${offlinePayment.assetName}${getString(R.string.offline_payment_added_payment_pending_donation_two)} " +
                            "${offlinePayment.agencyName}${getString(R.string.offline_payment_added_payment_pending_donation_three)}"
                else getString(R.string.offline_payment_added_payment_pending_payment)
        } else if (offlinePayment.status == "success"){
            paymentBinding?.receipt?.statusTitleText?.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_check_circle_success, 0, 0, 0)
            paymentBinding?.receipt?.statusTitleText?.compoundDrawables?.getOrNull(0)?.setTint(ContextCompat.getColor(this, R.color.success))
            if(offlinePayment.type != "DON") {
                paymentBinding?.receipt?.descriptionText?.text =
                    getString(R.string.offline_payment_success_description)
            } else {
                paymentBinding?.receipt?.descriptionText?.text =
                    "${getString(R.string.offline_payment_success_description_donation)} " +
                            "${offlinePayment.assetName}${getString(R.string.offline_payment_success_description_donation_two)} " +
                            "${offlinePayment.agencyName}${getString(R.string.offline_payment_success_description_donation_three)}"
            }
        }

        // A donation with a null or empty order id shows blank id and code. Otherwise the order id
        // is shown, falling back to offlineCode only when the id is null, so a non-donation with
        // an empty id shows an empty string.
        if (offlinePayment.type == "DON" && offlinePayment.payReservationResponse?.order?.orderId.isNullOrEmpty()) {
            paymentBinding?.receipt?.orderIdText?.text = ""
            paymentBinding?.receipt?.offlineCodeText?.text = ""
        } else {
            paymentBinding?.receipt?.orderIdText?.text = offlinePayment.payReservationResponse?.order?.orderId ?: offlinePayment.offlineCode
        }

        paymentBinding?.receipt?.occupantNameText?.text = offlinePayment.occupantInfo?.fullName
        // Non-donations get reservation dates, status and facility. Donations show the asset name
        // as the facility and hide reservation-only fields.
        if (offlinePayment.type != "DON") {
            paymentBinding?.receipt?.checkInText?.text = offlinePayment.checkInDate?.formatMonthNameDayYear()
            paymentBinding?.receipt?.checkOutText?.text = offlinePayment.checkOutDate?.formatMonthNameDayYear()
            paymentBinding?.receipt?.statusText?.text = offlinePayment.status.titleCased()
            paymentBinding?.receipt?.facilityText?.text = offlinePayment.facilityName
        } else {
            paymentBinding?.receipt?.facilityText?.text = offlinePayment.assetName
            paymentBinding?.receipt?.checkInText?.visibility = View.GONE
            paymentBinding?.receipt?.checkOutText?.visibility = View.GONE
            paymentBinding?.receipt?.statusText?.visibility = View.GONE
            paymentBinding?.receipt?.paymentNotesText?.visibility = View.GONE
            paymentBinding?.receipt?.paymentTypeText?.visibility = View.GONE
            paymentBinding?.receipt?.nightsLabel?.visibility = View.GONE
            paymentBinding?.receipt?.guestsLabel?.visibility = View.GONE
            paymentBinding?.receipt?.roomLabel?.visibility = View.GONE
            // Donations hide the secondary button even for logged-in users.
            paymentBinding?.secondaryButton?.visibility = View.GONE
            paymentBinding?.subtitleText?.visibility = View.GONE
            paymentBinding?.primaryButton?.text =  getString(R.string.return_to_campground_details)
        }
        paymentBinding?.receipt?.totalText?.text = offlinePayment.total.formatToMoney()
        // Applied even when the button was hidden above; a "success" or any non-pending status
        // gets the "added" label.
        paymentBinding?.secondaryButton?.text =
            if (offlinePayment.status == "pending") getString(R.string.offline_payment_add_preview_btn)
            else getString(R.string.offline_payment_added_btn)

        // Maps type codes to labels; an unlisted code leaves paymentTypeText as the layout defines
        // it.
        when(offlinePayment.type) {
            "OCC" -> paymentBinding?.receipt?.paymentTypeText?.text = getString(R.string.campsite_payment)
            "OPP" -> paymentBinding?.receipt?.paymentTypeText?.text = getString(R.string.pass_payment)
            "OAP" -> paymentBinding?.receipt?.paymentTypeText?.text = getString(R.string.lot_payment)
            "DON" -> paymentBinding?.receipt?.paymentTypeText?.text = getString(R.string.donation)
        }

        // Runs last so the receipt appears only after every field has been filled.
        paymentBinding?.progressBar?.visibility = View.GONE
        paymentBinding?.receipt?.rootScroll?.visibility = View.VISIBLE


    }

    override val fallbackLayoutId: Int = R.layout.activity_offline_payment_result

    override fun getSelectedMenuId(): Int = R.id.navigation_camping

    override fun inflateBinding(): ViewBinding = PaymentResultBinding.inflate(layoutInflater)

    /**
     * The cast yields null if the navigation view is missing or is not a BottomNavigationView.
     */
    override fun getBottomNav(): BottomNavigationView? = paymentBinding?.navigation?.view as BottomNavigationView?

    override fun onResume() {
        super.onResume()
        // onResume is not reached after finish() in onCreate, so offlinePayment is set by the time
        // this runs.
        trackScreen(offlinePayment.facilityName)
    }
}
