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

class OfflinePaymentDateGuestsActivity : MainNavActivity() {
    companion object {
        const val DEFAULT_FLAGS: Int = 0
    }

    var offlinePayment: OfflinePayment? = null

    var scanAndPayData: ScanAndPayData? = null

    val nightsPerAgency: NightsPerAgency = NightsPerAgency()

    var startDate: Date? = null

    var endDate: Date? = null

    lateinit var validationForm: ValidationForm

    override fun getSelectedMenuId(): Int
        {
            return 2131296325
        }

    override val fallbackLayoutId: Int
        get() {
            return 2131493098
        }

    override fun inflateBinding(): ViewBinding {
        // Binds the inflated layout, failing on the first required view that is missing.
        val view = this.getLayoutInflater().inflate(2131493098, null, false)
        // id holds the ID of the top-level view being looked up. The shared throw at the end then
        // names the first one that was missing.
        var id = 2131297416
        run missing@{
            val toolbar = ViewLookup.find(2131297416, view) as CustomToolbar?
            if (toolbar != null) {
                id = 2131297418
                if ((ViewLookup.find(2131297418, view) as TextView?) != null) {
                    id = 2131297686
                    val facilityName = ViewLookup.find(2131297686, view) as TextView?
                    if (facilityName != null) {
                        id = 2131297720
                        val navigationView = ViewLookup.find(2131297720, view)
                        if (navigationView != null) {
                            val navigation = NavigationBinding.bind(navigationView)
                            id = 2131297728
                            val screenView = ViewLookup.find(2131297728, view)
                            if (screenView != null) {
                                // screenId does the same for views inside screenView, and a miss
                                // there is reported through screenView's resources.
                                var screenId = 2131296407
                                val button = ViewLookup.find(2131296407, screenView) as Button?
                                if (button != null) {
                                    screenId = 2131296511
                                    if ((ViewLookup.find(2131296511, screenView) as ConstraintLayout?) != null) {
                                        screenId = 2131296685
                                        val text = ViewLookup.find(2131296685, screenView) as EditText?
                                        if (text != null) {
                                            screenId = 2131296690
                                            val text1 = ViewLookup.find(2131296690, screenView) as EditText?
                                            if (text1 != null) {
                                                screenId = 2131296845
                                                val image = ViewLookup.find(2131296845, screenView) as ImageView?
                                                if (image != null) {
                                                    screenId = 2131296846
                                                    val image1 = ViewLookup.find(2131296846, screenView) as ImageView?
                                                    if (image1 != null) {
                                                        screenId = 2131297315
                                                        val layout = ViewLookup.find(2131297315, screenView) as ConstraintLayout?
                                                        if (layout != null) {
                                                            screenId = 2131297318
                                                            val spinner = ViewLookup.find(2131297318, screenView) as AppCompatSpinner?
                                                            if (spinner != null) {
                                                                screenId = 2131297467
                                                                // Some views are only checked for presence and are
                                                                // not passed into the binding.
                                                                if ((ViewLookup.find(2131297467, screenView) as TextView?) != null) {
                                                                    screenId = 2131297501
                                                                    if ((ViewLookup.find(2131297501, screenView) as TextView?) != null) {
                                                                        screenId = 2131297570
                                                                        val text2 = ViewLookup.find(2131297570, screenView) as EditText?
                                                                        if (text2 != null) {
                                                                            screenId = 2131297571
                                                                            if ((ViewLookup.find(2131297571, screenView) as TextView?) != null) {
                                                                                val screen = ScreenFormBinding(
                                                                                    screenView as ScrollView, button,
                                                                                    text, text1, image, image1, layout,
                                                                                    spinner, text2
                                                                                )
                                                                                id = 2131297773
                                                                                // The last top-level view is required to exist but
                                                                                // is not kept in DateGuestsViews.
                                                                                if (ViewLookup.find(2131297773, view) != null) {
                                                                                    return DateGuestsViews(
                                                                                        view as ConstraintLayout,
                                                                                        toolbar, facilityName,
                                                                                        navigation, screen
                                                                                    )
                                                                                }
                                                                                // Reached only when that last view is missing. id
                                                                                // still holds its ID for the throw below.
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
                                val resourceName = screenView.getResources().getResourceName(screenId)
                                // A missing view throws rather than returning a partial binding.
                                throw NullPointerException("Missing required view with ID: " + resourceName)
                            }
                        }
                    }
                }
            }
        }
        val resourceName = view.getResources().getResourceName(id)
        throw NullPointerException("Missing required view with ID: " + resourceName)
    }

    override fun getBottomNav(): BottomNavigationView?
        {
            return (this.binding as DateGuestsViews?)?.navigation?.view as BottomNavigationView?
        }

    /**
     * The guest count is clamped to 1..99. Empty or non-numeric text counts as 1, e.g. "" with -1
     * gives 0, which clamps to 1, and "98" with +3 gives 99.
     */
    fun adjustGuestCount(difference: Int) {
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

            val strt = data?.getSerializableExtra("startDate") as? Date
            val nd = data?.getSerializableExtra("endDate") as? Date
            // Both dates are stored even when null. Without a start date the field text is set to
            // null, and the end date may reach getRange as null.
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

        binding?.toolbar?.setNavigationIcon(2131231116)
        binding?.toolbar?.setNavigationContentDescription(2131951834)
        binding?.toolbar?.setNavigationOnClickListener(DateGuestsClickListener(this, 0))

        // Without a "model" extra the activity closes before any field is filled. The toolbar is
        // already wired by then.
        if ((this.getIntent() == null) || !this.getIntent().hasExtra("model")) {
            this.finish()
            return
        }

        // This stays null if the extra is not an OfflinePayment, and the uses below are null-safe.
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

        // Assigned only when the screen binding exists, and read at the form setup only under that
        // same condition, so it is never read unassigned.
        lateinit var campsiteValidator: ValidationFormField
        if (!campsiteList.isEmpty()) {
            // Placeholder entry that the NO_FIRST_SELECTED rule rejects
            campsiteList.add(0, "-- Select Campsite --")
            // titleText carries the campsite validator only when there are no cyravia, so here
            // it is hidden.
            binding?.screen?.titleText?.setVisibility(View.GONE)
            binding?.screen?.footerView?.setAdapter(ArrayAdapter(this,
                2131493160, campsiteList))
            binding?.screen?.let { b -> campsiteValidator = ValidationFormField(b.footerView, 2131951926, listOf(ValidationType.NO_FIRST_SELECTED)) }
        } else {
            // With no cyravia the whole campsite row is hidden and the validator uses titleText
            // with default rules.
            binding?.screen?.rootView?.setVisibility(View.GONE)
            binding?.screen?.let { b -> campsiteValidator = ValidationFormField(b.titleText, 2131951926) }
        }

        binding?.screen?.ratingView?.setOnClickListener(DateGuestsClickListener(this, 4))

        // The date field is validated first with its custom check, then the campsite. With no
        // binding the form has no fields.
        this.validationForm = ValidationForm(this, binding?.screen?.let { b ->
            listOf(ValidationFormField(b.inputView, 2131951971, customValidator = UiActionDispatcher(28, this, b)), campsiteValidator)
        } ?: emptyList())
    }

    /** Opens the date picker at the server's day, for at most maxDays nights; the dates come back as result 123. */
    suspend fun showDatePicker(maxDays: Int) {
        var now: Date? = null
        getOfflineReservationAPI().getServerTime()
            .handleErrors { _, _ -> }
            .collect { (it as? Servertime)?.time?.parseDateStringUTC()?.let { time -> now = time } }
        val intent = Intent(this, SelectDatesActivity::class.java)
            .putExtra("now", now ?: Date())
            .putExtra("dates", maxDays)
            .putExtra("startDate", startDate)
            .putExtra("endDate", endDate)
            .putExtra("screenName", getString(2131951666))
        startActivityForResult(intent, 123)
    }

    override fun onResume() {
        super.onResume()
        this.trackScreen(this.getString(2131951666))
    }
}
