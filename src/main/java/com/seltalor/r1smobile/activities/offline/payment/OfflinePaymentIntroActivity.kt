/*
 * Shows an introduction screen for offline payment, wires its views to tutorial and navigation
 * listeners, and on every resume routes a scanned QR payload to the matching next screen.
 * inflateBinding builds the view binding that onCreate, getBottomNav and the binding property
 * read. onResume reads the "qrCodeUrl" extra and parses it into an OfflinePayment whose type picks
 * the target activity. The order is passed on as the "model" extra, and the intro activity then
 * finishes. Any failure along that path stops navigation and goes through showErrorDialog, which
 * only shows a dialog once the activity is at least started.
 */
package com.seltalor.r1smobile.activities.offline.payment

import androidx.annotation.StringRes
import androidx.appcompat.widget.Toolbar
import androidx.cardview.widget.CardView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.Guideline
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import app.venue.ui.ScannerPermissionActivity
import app.binding.NavigationBinding
import app.binding.ToolbarCardBinding
import app.account.callbacks.DialogDismissListener
import androidx.appcompat.app.AlertDialog
import app.campground.detail.MainNavActivity
import app.payment.IntroClickListener
import app.payment.TutorialClickListener
import app.payment.TutorialItem
import views.ViewFinder
import android.app.Dialog
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import com.seltalor.r1smobile.R
import com.seltalor.r1smobile.activities.cart.DonateActivity
import com.seltalor.r1smobile.api.configuration
import com.seltalor.r1smobile.api.scanAndPayAPI
import com.seltalor.r1smobile.model.Campsite
import com.seltalor.r1smobile.model.OfflinePayment
import com.google.android.material.bottomnavigation.BottomNavigationView
import kotlinx.coroutines.launch

/**
 * Builds on ScannerPermissionActivity, which supplies the base binding, the scanner flow and
 * screen tracking used below.
 */
class OfflinePaymentIntroActivity : ScannerPermissionActivity() {
    companion object {
        const val REQUEST_SEND_FAILED_ORDERS_ERROR = 0
    }

    /**
     * The view is inflated without a parent, so its root is not attached here.
     */
    override fun inflateBinding(): ToolbarCardBinding {
        val view = layoutInflater.inflate(R.layout.activity_offline_payment_intro, null, false)
        // Each required child view is looked up in turn; the id of the first missing one is reported
        var id = R.id.action_button
        run lookup@{
            val button = ViewFinder.find(id, view) as Button? ?: return@lookup
            id = R.id.card_container
            ViewFinder.find(id, view) as CardView? ?: return@lookup
            id = R.id.guideline_end
            ViewFinder.find(id, view) as Guideline? ?: return@lookup
            id = R.id.guideline_start
            ViewFinder.find(id, view) as Guideline? ?: return@lookup
            id = R.id.icon_first
            val iconFirst = ViewFinder.find(id, view) as ImageView? ?: return@lookup
            id = R.id.icon_header
            ViewFinder.find(id, view) as ImageView? ?: return@lookup
            id = R.id.icon_second
            val iconSecond = ViewFinder.find(id, view) as ImageView? ?: return@lookup
            id = R.id.icon_third
            val iconThird = ViewFinder.find(id, view) as ImageView? ?: return@lookup
            id = R.id.card
            val card = ViewFinder.find(id, view) as CardView? ?: return@lookup
            id = R.id.icon_card
            ViewFinder.find(id, view) as ImageView? ?: return@lookup
            id = R.id.toolbar
            val toolbar = ViewFinder.find(id, view) as Toolbar? ?: return@lookup
            id = R.id.toolbar_title
            ViewFinder.find(id, view) as TextView? ?: return@lookup
            id = R.id.text_header
            ViewFinder.find(id, view) as TextView? ?: return@lookup
            id = R.id.title_text
            val titleText = ViewFinder.find(id, view) as TextView? ?: return@lookup
            id = R.id.subtitle_text
            val subtitleText = ViewFinder.find(id, view) as TextView? ?: return@lookup
            id = R.id.footer_text
            val footerText = ViewFinder.find(id, view) as TextView? ?: return@lookup
            id = R.id.text_card_title
            ViewFinder.find(id, view) as TextView? ?: return@lookup
            id = R.id.text_card_subtitle
            ViewFinder.find(id, view) as TextView? ?: return@lookup
            id = R.id.pass_card
            // The pass card is found as a plain view and wrapped with NavigationBinding, so
            // getBottomNav can reach its bottom navigation view.
            val passCardView = ViewFinder.find(id, view) ?: return@lookup
            val passCard = NavigationBinding.bind(passCardView)
            id = R.id.divider_first
            ViewFinder.find(id, view) ?: return@lookup
            id = R.id.divider_second
            ViewFinder.find(id, view) ?: return@lookup
            id = R.id.divider_third
            ViewFinder.find(id, view) ?: return@lookup
            id = R.id.view_bottom
            ViewFinder.find(id, view) ?: return@lookup
            // Only some of the checked views are kept in the binding, while the rest are only
            // required to exist. The cast throws a ClassCastException if the layout root is not a
            // ConstraintLayout.
            return ToolbarCardBinding(
                view as ConstraintLayout, button, iconFirst, iconSecond, iconThird, card, toolbar,
                titleText, subtitleText, footerText, passCard
            )
        }
        // At this point id still holds the lookup that failed. For example, if only divider_second
        // is missing, the message names divider_second.
        val resourceName = view.resources.getResourceName(id)
        throw NullPointerException("Missing required view with ID: $resourceName")
    }

    /**
     * Points to the same layout that inflateBinding inflates.
     */
    override val fallbackLayoutId: Int get() {
        return R.layout.activity_offline_payment_intro
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // A missing extra reads as false, so the back arrow and its listener are set unless the
        // caller passes "fromTab" as true.
        val notification = intent.getBooleanExtra("fromTab", false)
        if (!notification) {
            binding?.toolbar?.setNavigationIcon(R.drawable.ic_old_arrow_left)
            binding?.toolbar?.setNavigationContentDescription(R.string.action_back_description)
            binding?.toolbar?.setNavigationOnClickListener(IntroClickListener(this, 0))
        }

        // The three arrays are built per onCreate from localized strings. Each array feeds two
        // views, and every listener gets its own index from 0 to 5.
        val tutorialItems = arrayOf(
            TutorialItem(R.drawable.ic_qr, getString(R.string.tutorial_scan)),
            TutorialItem(R.drawable.ic_site, getString(R.string.tutorial_site)),
            TutorialItem(R.drawable.ic_calendar, getString(R.string.tutorial_dates)),
            TutorialItem(R.drawable.ic_people, getString(R.string.tutorial_guests)),
            TutorialItem(R.drawable.ic_credit_card, getString(R.string.tutorial_pay))
        )

        val aboutPaymentItems = arrayOf(
            TutorialItem(R.drawable.ic_info, getString(R.string.about_pay_desc)),
            TutorialItem(R.drawable.ic_about_pay_dates, getString(R.string.tutorial_dates)),
            TutorialItem(R.drawable.ic_tiny_tent, getString(R.string.about_cancellation)),
            TutorialItem(R.drawable.ic_about_pay_card, getString(R.string.tutorial_pay))
        )

        val onlinePaymentItems = arrayOf(
            TutorialItem(R.drawable.ic_online_pay_qr, getString(R.string.online_pay_desc)),
            TutorialItem(R.drawable.ic_online_pay_guests, getString(R.string.online_pay_steps)),
        )

        // The action button and the toolbar's back icon share IntroClickListener and differ only
        // in the number passed, 1 here and 0 for the toolbar.
        binding?.actionButton?.setOnClickListener(IntroClickListener(this, 1))

        binding?.iconFirst?.setOnClickListener(TutorialClickListener(this, tutorialItems, 0))
        binding?.titleText?.setOnClickListener(TutorialClickListener(this, tutorialItems, 1))

        binding?.iconThird?.setOnClickListener(TutorialClickListener(this, aboutPaymentItems, 2))
        binding?.footerText?.setOnClickListener(TutorialClickListener(this, aboutPaymentItems, 3))

        // When the flag is off, the card is removed from layout entirely (GONE, not INVISIBLE). No
        // listener is attached to it in this method.
        if (!configuration.IS_DONATIONS_QR_INTRO_ENABLED) {
            binding?.card?.visibility = View.GONE
        }

        binding?.iconSecond?.setOnClickListener(TutorialClickListener(this, onlinePaymentItems, 4))
        binding?.subtitleText?.setOnClickListener(TutorialClickListener(this, onlinePaymentItems, 5))
    }

    /**
     * Returns null whenever the binding is null.
     */
    override fun getBottomNav(): BottomNavigationView? {
        return binding?.passCard?.bottomNavigationView
    }

    /**
     * This runs on every resume, not just the first, so the QR extra is evaluated again each time
     * the activity comes back to the foreground.
     */
    override fun onResume() {
        super.onResume()
        trackScreen(getString(R.string.nav_title_pay))

        // A missing extra is treated like an empty string. In that case the coroutine runs in
        // lifecycleScope and is cancelled if the activity is destroyed.
        when (val queryValue = intent.getStringExtra("qrCodeUrl") ?: "") {
            "" -> { lifecycleScope.launch { AccountViewModel().getAndSendFailedOfflineOrders() } }
            else -> {
                // A null result means the payload gave no order, which shows the same error as an
                // unknown type.
                val order = OfflinePayment.getFromQr(queryValue)
                if (order == null) {
                    showErrorDialog(R.string.error_loading_qr_lookup)
                } else {
                    // The type string is matched exactly, so a case difference such as "don" falls
                    // through to the error branch.
                    when (order.type) {
                        "DON" -> {
                            val intent = Intent(this, DonateActivity::class.java)
                            intent.putExtra("model", order)
                            startActivity(intent)
                            // Finishing removes the intro from the back stack, so Back from the
                            // next screen does not return here. The same applies in each success
                            // branch below.
                            finish()
                        }
                        "OAP" -> {
                            val intent = Intent(this, OfflinePaymentOrderDetailActivity::class.java)
                            intent.putExtra("model", order)
                            startActivity(intent)
                            finish()
                        }
                        "OPP" -> {
                            val intent = Intent(this, OfflinePaymentTalvaNexActivity::class.java)
                            intent.putExtra("model", order)
                            startActivity(intent)
                            finish()
                        }
                        "OCC" -> {
                            // Facility data is fetched for the order's facility, and null is
                            // passed as the second argument.
                            val data = scanAndPayAPI.getData(order.facilityId, null)
                            // Without an open season, no campsite or rate lookup is attempted.
                            if (data.openSeason == null) {
                                showErrorDialog(R.string.error_loading_no_season)
                            } else {
                                // A campsite named by the QR code must exist; without one the first campsite is used
                                val hasCampsiteId = !order.campsiteId.isNullOrEmpty()
                                // Example: a campsiteId of "A12" picks the first cyravia entry
                                // whose id is "A12", or null if none matches. A null or empty id
                                // takes the first entry. A null cyravia list gives null either
                                // way, which leads to the site lookup error.
                                val campsite: Campsite? =
                                    if (hasCampsiteId) {
                                        data.cyravia?.firstOrNull { it.campsiteId == order.campsiteId }
                                    } else {
                                        data.cyravia?.firstOrNull()
                                    }

                                if (campsite == null) {
                                    showErrorDialog(R.string.error_loading_site_lookup)
                                } else {
                                    // The fee template is looked up by the chosen campsite's own
                                    // id, together with the fetched data.
                                    val model = scanAndPayAPI.getDataFeeTemplate(campsite.campsiteId, data)
                                    if (model == null) {
                                        showErrorDialog(R.string.error_loading_rate)
                                    } else {
                                        // The looked-up template is the order's rate, the first
                                        // campsite's with the fallback; a missing rate stops
                                        // navigation.
                                        order.feeTemplate = model
                                        // These fields are filled in before the order is put into
                                        // the intent, so the next screen receives them.
                                        order.campsiteName = campsite.campsiteName
                                        order.taxPercent = data.getTax(campsite.campsiteType)
                                        // Comparing with true turns a null allowPasses into false.
                                        order.showDiscountPass = campsite.allowPasses == true
                                        // Add-on fees are flagged only when the campground's
                                        // feeModel is exactly 1. A null campground gives false.
                                        order.hasAddOnFee = data.campground?.feeModel == 1
                                        // The order's existing facility name is kept when the
                                        // campground or its name is null.
                                        order.facilityName = data.campground?.facilityName ?: order.facilityName
                                        val intent = Intent(this, OfflinePaymentDateGuestsActivity::class.java)
                                        intent.putExtra("model", order)
                                        // The fetched facility data is passed along with the
                                        // order, so the next screen does not need to fetch it
                                        // again.
                                        intent.putExtra("data", data)
                                        startActivity(intent)
                                        finish()
                                    }
                                }
                            }
                        }
                        else -> {
                            showErrorDialog(R.string.error_loading_qr_lookup)
                        }
                    }
                }
            }
        }
    }

    /**
     * A null base binding stays null. A non-null binding of another type would throw a
     * ClassCastException.
     */
    override val binding: ToolbarCardBinding?
        get() = super.binding as ToolbarCardBinding?

    fun proceed() = startScannerFlow()

    /**
     * Delegates to openTutorial with the same arguments.
     */
    fun showTutorial(title: String, items: Array<TutorialItem>) = openTutorial(title, items)

    /**
     * The title and items travel as intent extras under these two keys. The tutorial activity is
     * started on top of this one without finishing it.
     */
    fun openTutorial(title: String, items: Array<TutorialItem>) =
        Intent(this, OfflinePaymentTutorialActivity::class.java).apply {
            putExtra("TUTORIAL_TITLE", title)
            putExtra("TUTORIAL_ITEMS", items)
        }.let(::startActivity)

    /**
     * The string resource passed as title is used as the dialog's message. The dialog has only a
     * dismiss button.
     */
    fun showErrorDialog(@StringRes title: Int) {
        val builder = AlertDialog.Builder(this, R.style.AlertDialogTheme)
        builder.setMessage(title).setIcon(R.drawable.ic_error)
            .setNegativeButton(R.string.button_dismiss, DialogDismissListener(21))
        // The dialog is only shown while the activity is at least started
        if (lifecycle.currentState >= Lifecycle.State.STARTED) {
            val dialog: Dialog = builder.create()
            dialog.show()
        }
    }
}
