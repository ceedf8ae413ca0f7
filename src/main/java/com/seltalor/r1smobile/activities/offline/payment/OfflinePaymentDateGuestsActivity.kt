/*
 * Collects the dates, the guest count and an optional campsite for an offline payment.
 * inflateBinding builds DateGuestsViews by hand. onCreate finishes at once without a "model"
 * extra; otherwise it reads the payment and scan data, wires the listeners, fills the campsite
 * spinner and builds the ValidationForm. showDatePicker opens SelectDatesActivity under request
 * 123. onActivityResult stores the returned startDate and endDate, and those same fields are sent
 * back to the picker the next time it opens. adjustGuestCount keeps the guest count between 1 and
 * 99.
 */
package com.seltalor.r1smobile.activities.offline.payment

import app.lorrovio.detail.UiActionDispatcher
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.ArrayAdapter
import android.widget.Button
import android.widget.EditText
import android.widget.ImageView
import android.widget.ScrollView
import android.widget.TextView
import androidx.appcompat.widget.AppCompatSpinner
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.viewbinding.ViewBinding
import com.seltalor.r1smobile.model.NightsPerAgency
import com.seltalor.r1smobile.model.OfflinePayment
import com.seltalor.r1smobile.model.ScanAndPayData
import com.seltalor.r1smobile.utilities.ValidationForm
import com.seltalor.r1smobile.utilities.ValidationFormField
import com.seltalor.r1smobile.utilities.ValidationType
import com.seltalor.r1smobile.utilities.dates.getRange
import com.seltalor.r1smobile.views.CustomToolbar
import com.google.android.material.bottomnavigation.BottomNavigationView
import app.binding.DateGuestsViews
import app.binding.NavigationBinding
import app.binding.ScreenFormBinding
import app.campground.detail.MainNavActivity
import app.payment.DateGuestsClickListener
import app.search.SearchTextWatcher
import ui.ViewLookup
import java.util.ArrayList
import java.util.Date
import com.seltalor.r1smobile.api.base.handleErrors
import com.seltalor.r1smobile.api.getOfflineReservationAPI
import com.seltalor.r1smobile.model.Servertime
import com.seltalor.r1smobile.utilities.dates.parseDateStringUTC
import com.seltalor.r1smobile.R

class OfflinePaymentDateGuestsActivity : MainNavActivity() {
    companion object {
        const val DEFAULT_FLAGS: Int = 0
    }

    /**
     * Read from the "model" extra in onCreate. It is null when the extra holds something other
     * than an OfflinePayment.
     */
    var offlinePayment: OfflinePayment? = null

    /**
     * Read from the optional "data" extra. While it is null, the campsite list is empty and the
     * campsite row is hidden.
     */
    var scanAndPayData: ScanAndPayData? = null

    val nightsPerAgency: NightsPerAgency = NightsPerAgency()

    /**
     * Null until the picker returns. Whatever value is held here is passed back to the picker so
     * it reopens on the previous choice.
     */
    var startDate: Date? = null

    var endDate: Date? = null

    /**
     * Assigned only at the end of onCreate. Reading it earlier, or after the early finish for a
     * missing "model" extra, throws UninitializedPropertyAccessException.
     */
    lateinit var validationForm: ValidationForm

    override fun getSelectedMenuId(): Int
        {
            return R.id.nav_pay
        }

    override val fallbackLayoutId: Int
        get() {
            return R.layout.activity_offline_payment_date_guests
        }

    override fun inflateBinding(): ViewBinding {
        // Binds the inflated layout, failing on the first required view that is missing.
        val view = this.getLayoutInflater().inflate(R.layout.activity_offline_payment_date_guests, null, false)
        // `id` tracks the root-level view being checked, so the exception at the end names
        // whichever lookup failed.
        var id = R.id.common_toolbar
        // The labelled run lets a failed divider lookup leave the nesting with return@missing and
        // reach the root-level throw below.
        run missing@{
            val toolbar = ViewLookup.find(R.id.common_toolbar, view) as CustomToolbar?
            if (toolbar != null) {
                id = R.id.common_toolbar_title
                if ((ViewLookup.find(R.id.common_toolbar_title, view) as TextView?) != null) {
                    id = R.id.header_info_text
                    val facilityName = ViewLookup.find(R.id.header_info_text, view) as TextView?
                    if (facilityName != null) {
                        id = R.id.bottom_nav_include
                        val navigationView = ViewLookup.find(R.id.bottom_nav_include, view)
                        if (navigationView != null) {
                            val navigation = NavigationBinding.bind(navigationView)
                            id = R.id.date_guests_scroll
                            val screenView = ViewLookup.find(R.id.date_guests_scroll, view)
                            if (screenView != null) {
                                // Views inside screenView are tracked separately, and their error
                                // name is resolved through screenView's resources.
                                var screenId = R.id.scan_pay_continue_button
                                val button = ViewLookup.find(R.id.scan_pay_continue_button, screenView) as Button?
                                if (button != null) {
                                    screenId = 2131296511
                                    if ((ViewLookup.find(2131296511, screenView) as ConstraintLayout?) != null) {
                                        screenId = R.id.date_guests_campsite_input
                                        val text = ViewLookup.find(R.id.date_guests_campsite_input, screenView) as EditText?
                                        if (text != null) {
                                            screenId = R.id.date_guests_dates_input
                                            val text1 = ViewLookup.find(R.id.date_guests_dates_input, screenView) as EditText?
                                            if (text1 != null) {
                                                screenId = R.id.guests_minus_button
                                                val image = ViewLookup.find(R.id.guests_minus_button, screenView) as ImageView?
                                                if (image != null) {
                                                    screenId = R.id.guests_plus_button
                                                    val image1 = ViewLookup.find(R.id.guests_plus_button, screenView) as ImageView?
                                                    if (image1 != null) {
                                                        screenId = R.id.date_guests_campsite_spinner_container
                                                        val layout = ViewLookup.find(R.id.date_guests_campsite_spinner_container, screenView) as ConstraintLayout?
                                                        if (layout != null) {
                                                            screenId = R.id.date_guests_campsite_spinner
                                                            val spinner = ViewLookup.find(R.id.date_guests_campsite_spinner, screenView) as AppCompatSpinner?
                                                            if (spinner != null) {
                                                                screenId = R.id.date_guests_campsite_label
                                                                if ((ViewLookup.find(R.id.date_guests_campsite_label, screenView) as TextView?) != null) {
                                                                    screenId = R.id.date_guests_dates_label
                                                                    if ((ViewLookup.find(R.id.date_guests_dates_label, screenView) as TextView?) != null) {
                                                                        screenId = R.id.date_guests_guests_input
                                                                        val text2 = ViewLookup.find(R.id.date_guests_guests_input, screenView) as EditText?
                                                                        if (text2 != null) {
                                                                            screenId = R.id.date_guests_guests_label
                                                                            if ((ViewLookup.find(R.id.date_guests_guests_label, screenView) as TextView?) != null) {
                                                                                // Only some of the checked views go into
                                                                                // ScreenFormBinding. The labels and the first
                                                                                // ConstraintLayout must exist but are not kept.
                                                                                val screen = ScreenFormBinding(
                                                                                    screenView as ScrollView, button,
                                                                                    text, text1, image, image1, layout,
                                                                                    spinner, text2
                                                                                )
                                                                                // The divider is checked last, after the screen
                                                                                // binding is built. If it is missing, `id` names it
                                                                                // and the root-level throw reports it.
                                                                                id = R.id.scan_pay_bottom_divider
                                                                                if (ViewLookup.find(R.id.scan_pay_bottom_divider, view) != null) {
                                                                                    return DateGuestsViews(
                                                                                        view as ConstraintLayout,
                                                                                        toolbar, facilityName,
                                                                                        navigation, screen
                                                                                    )
                                                                                }
                                                                                return@missing
                                                                            }
                                                                        }
                                                                    }
                                                                }
                                                            }
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                                // Reached when any lookup inside screenView fails. screenId still
                                // holds the ID that was not found.
                                val resourceName = screenView.getResources().getResourceName(screenId)
                                throw NullPointerException("Missing required view with ID: " + resourceName)
                            }
                        }
                    }
                }
            }
        }
        // Reached when a root-level lookup fails: the toolbar, its title, the header text, the
        // bottom nav include, the scroll view or the divider.
        val resourceName = view.getResources().getResourceName(id)
        throw NullPointerException("Missing required view with ID: " + resourceName)
    }

    override fun getBottomNav(): BottomNavigationView?
        {
            // Returns null when there is no binding or no navigation view.
            return (this.binding as DateGuestsViews?)?.navigation?.view as BottomNavigationView?
        }

    fun adjustGuestCount(difference: Int) {
        // Empty or non-numeric text counts as 1. For example, "abc" with −1 gives 0, which is
        // raised to 1. "99" with +1 gives 100, which is lowered to 99.
        var numberGuests: Int = (this.binding as DateGuestsViews?)?.screen?.hintText?.getText()?.toString()?.toIntOrNull() ?: 1
        numberGuests += difference
        if (numberGuests < 1) numberGuests = 1
        if (numberGuests > 99) numberGuests = 99
        (this.binding as DateGuestsViews?)?.screen?.hintText?.setText(numberGuests.toString())
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Result of the date range picker
        if ((requestCode == 123) && (resultCode == -1)) {

            // A missing or mistyped extra becomes null, and that null replaces the previously
            // chosen date.
            val strt = data?.getSerializableExtra("startDate") as? Date
            val nd = data?.getSerializableExtra("endDate") as? Date
            this.startDate = strt
            this.endDate = nd

            (this.binding as DateGuestsViews?)?.screen?.inputView?.setText(strt?.let {
                getRange(it, nd)
            })
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val binding: DateGuestsViews? = this.binding as DateGuestsViews?

        binding?.toolbar?.setNavigationIcon(R.drawable.ic_toolbar_navigation_back)
        binding?.toolbar?.setNavigationContentDescription(R.string.back_content_description)
        binding?.toolbar?.setNavigationOnClickListener(DateGuestsClickListener(this, 0))

        // Returns before any state is set, so offlinePayment, scanAndPayData and validationForm
        // all stay unset on this path.
        if ((this.getIntent() == null) || !this.getIntent().hasExtra("model")) {
            this.finish()
            return
        }

        this.offlinePayment = this.getIntent()?.getSerializableExtra("model") as? OfflinePayment
        this.scanAndPayData = this.getIntent()?.getSerializableExtra("data") as? ScanAndPayData

        binding?.facilityName?.setText(offlinePayment?.facilityName)

        binding?.screen?.inputView?.setOnClickListener(DateGuestsClickListener(this, 1))
        binding?.screen?.buttonView?.setOnClickListener(DateGuestsClickListener(this, 2))

        binding?.screen?.spinnerView?.setOnClickListener(DateGuestsClickListener(this, 3))
        binding?.screen?.hintText?.addTextChangedListener(SearchTextWatcher(this, 8))

        // Site loop names of the available cyravia. The list is empty when the scan data or its
        // list is missing.
        val campsiteList = this.scanAndPayData?.getAvailableSPCyravia()?.map { c ->
                        c.siteLoopName
                    }?.toMutableList() ?: ArrayList()

        // Each branch assigns this only when screen is non-null, and it is read only inside the
        // screen lambda below. So it is never read unassigned.
        lateinit var campsiteValidator: ValidationFormField
        // Example: if the cyravia are "A" and "B", the spinner shows the placeholder, then "A",
        // then "B". Leaving index 0 selected fails validation.
        if (!campsiteList.isEmpty()) {
            // Placeholder entry that the NO_FIRST_SELECTED rule rejects
            campsiteList.add(0, "-- Select Campsite --")
            // titleText carries the campsite validator only when there are no cyravia, so here
            // it is hidden.
            binding?.screen?.titleText?.setVisibility(View.GONE)
            binding?.screen?.footerView?.setAdapter(ArrayAdapter(this,
                R.layout.campsite_spinner_item, campsiteList))
            binding?.screen?.let { b -> campsiteValidator = ValidationFormField(b.footerView, R.string.campsite_label, listOf(ValidationType.NO_FIRST_SELECTED)) }
        } else {
            // With no cyravia the whole campsite row is hidden and the validator uses titleText
            // with default rules.
            binding?.screen?.rootView?.setVisibility(View.GONE)
            binding?.screen?.let { b -> campsiteValidator = ValidationFormField(b.titleText, R.string.campsite_label) }
        }

        binding?.screen?.ratingView?.setOnClickListener(DateGuestsClickListener(this, 4))

        // The dates field comes first and the campsite field second. The dates field validates
        // through UiActionDispatcher. Without a screen binding the form has no fields.
        this.validationForm = ValidationForm(this, binding?.screen?.let { b ->
            listOf(ValidationFormField(b.inputView, R.string.date_field_name, customValidator = UiActionDispatcher(28, this, b)), campsiteValidator)
        } ?: emptyList())
    }

    /** Opens the date picker at the server's day, for at most maxDays nights; the dates come back as result 123. */
    suspend fun showDatePicker(maxDays: Int) {
        // Starts null so that the device clock is used when no server time arrives.
        var now: Date? = null
        // The empty error handler swallows API failures. collect suspends until the flow ends, and
        // each parsable Servertime overwrites `now`, so the last one wins.
        getOfflineReservationAPI().getServerTime()
            .handleErrors { _, _ -> }
            .collect { (it as? Servertime)?.time?.parseDateStringUTC()?.let { time -> now = time } }
        val intent = Intent(this, SelectDatesActivity::class.java)
            .putExtra("now", now ?: Date())
            .putExtra("dates", maxDays)
            .putExtra("startDate", startDate)
            .putExtra("endDate", endDate)
            .putExtra("screenName", getString(R.string.dates_and_guests))
        // Request code 123 is the value onActivityResult checks to accept the chosen dates.
        startActivityForResult(intent, 123)
    }

    override fun onResume() {
        super.onResume()
        // Logged on every resume, so returning from the date picker counts as another view of this
        // screen.
        this.trackScreen(this.getString(R.string.dates_and_guests))
    }
}
