/*
 * Drives a venue booking screen. onCreate reads the venue, facility, search result and date from
 * the launching intent, takes the group-size and vehicle limits from the venue's rules, and fills
 * the header, the tag spinner and the optional count spinners. Spinner, button, refresh and
 * activity-result events go to listener objects built with this activity and an integer code.
 * loadVenueData ends in checkAndFetchAvailability, which builds a VenueReservationRequest from the
 * public selection fields, enables the book button only when the form is complete, and relaunches
 * the availability coroutine tracked in priceJob. inflateBinding builds the view binding by hand
 * and fails on the first required view it cannot find.
 */
package com.seltalor.r1smobile.activities.venue.item

import android.app.AlertDialog
import android.os.Bundle
import android.view.View
import android.widget.ArrayAdapter
import android.widget.Button
import android.widget.EditText
import android.widget.TextView
import androidx.appcompat.widget.AppCompatSpinner
import androidx.appcompat.widget.Toolbar
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.Guideline
import androidx.activity.result.contract.ActivityResultContracts
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import androidx.viewbinding.ViewBinding
import app.campground.detail.MainNavActivity
import app.account.callbacks.DialogDismissListener
import com.seltalor.r1smobile.R
import com.seltalor.r1smobile.api.accountAPI
import com.seltalor.r1smobile.model.SearchResultItemData
import com.seltalor.r1smobile.model.Venue
import com.seltalor.r1smobile.model.VenueAvailabilityData
import com.seltalor.r1smobile.model.VenueAvailabilityDataTime
import com.seltalor.r1smobile.model.VenueFacility
import com.seltalor.r1smobile.model.VenueReservationRequest
import com.seltalor.r1smobile.utilities.LogHelper
import com.seltalor.r1smobile.utilities.dates.formatYearMonthDate
import com.seltalor.r1smobile.utilities.dates.parseDateStringUTC
import com.seltalor.r1smobile.views.AlertView
import com.google.android.material.bottomnavigation.BottomNavigationView
import app.binding.NavigationBinding
import app.binding.VenueBookBinding
import app.venue.VenueBookDateCallback
import handlers.VenueClickListener
import app.venue.VenueReservationCoroutine
import handlers.VenueSpinnerListener
import java.util.Date
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import app.coroutines3.ResumableAction
import androidx.viewbinding.ViewBindings

class VenueBookActivity : MainNavActivity() {
    /**
     * The cast gives null when the superclass has no binding yet; any other non-null binding type
     * throws ClassCastException.
     */
    override val binding: VenueBookBinding?
        get() = super.binding as VenueBookBinding?
    var venue: Venue? = null
    var venueFacility: VenueFacility? = null
    var searchResultItem: SearchResultItemData? = null
    /**
     * When above zero, checkAndFetchAvailability also needs a nonzero numberOfPeople whenever the
     * time selection is empty or a time slot.
     */
    var maxDuration: Int? = null
    var maxGroupSize: Int? = null
    var maxVehicles: Int? = null
    /**
     * Sent as both currentSelection and currentSelectionEndTime when the time spinner holds a
     * VenueAvailabilityDataTime.
     */
    var selectedTimeSlot: String? = null
    var date: Date? = null
    /**
     * A read-only view of date, so it reflects later reassignments of date.
     */
    val selectedDate: Date? get() = date
    var numberOfPeople: Int? = null
    var groupSizeSelection: Int? = null
    var vehicleCountSelection: Int? = null
    /**
     * Holds only the latest availability coroutine, so the next check can cancel it before
     * launching another.
     */
    private var priceJob: Job? = null

    companion object {
        /**
         * Shows an error alert, using the generic error text when message is null;
         * DialogDismissListener handles the OK button.
         */
        fun showDialog(context: VenueBookActivity, message: String? = null) {
            // Returns without showing anything unless the activity is at least STARTED.
            if (!context.lifecycle.currentState.isAtLeast(Lifecycle.State.STARTED)) return
            AlertDialog.Builder(context, R.style.ThemeOverlay_MaterialComponents_Dialog_Alert)
                .setTitle(context.getString(R.string.error_title))
                .setMessage(message ?: context.getString(R.string.error_desc))
                .setPositiveButton(
                    "OK",
                    DialogDismissListener(15)
                ).create().show()
        }
    }

    /**
     * Builds the request from the current spinner selections and fields, with numberOfPeople,
     * groupSizeSelection and vehicleCountSelection sent as 0 when unset and totalDues always 0.
     */
    fun buildReservationRequest(): VenueReservationRequest? {
        val bookTagResId = binding?.tagSpinner?.selectedItem?.toString() ?: ""

        // Turns a display label into a tag slug: "Large Reception" becomes "large-reception".
        // Unknown labels pass through unchanged, and an empty tag spinner yields "".
        val tag = when (bookTagResId) {
            "Wedding Ceremony" -> "wedding-ceremony"
            "Large Reception" -> "large-reception"
            "Small Gathering" -> "small-gathering"
            "Golfing" -> "golfing"
            "Shooting" -> "shooting"
            "Athletic Activity" -> "athletic-activity"
            "Other" -> "other"
            else -> bookTagResId
        }

        // The request's shape depends on the runtime type of the time selection; any other type
        // returns null, so no request is built.
        return when (val selection = binding?.timeSpinner?.selectedItem) {
            // An empty time spinner also lands here, and the safe casts leave startTime, endTime
            // and both selection times null.
            null, is VenueAvailabilityData -> {
                val data = selection as VenueAvailabilityData?
                VenueReservationRequest(
                    venueId = venue?.id,
                    venueFacilityId = venueFacility?.id,
                    requestorId = accountAPI.getAccountID(),
                    venueReservationTag = tag,
                    quantity = numberOfPeople ?: 0,
                    date = date?.formatYearMonthDate(),
                    recipientCount = groupSizeSelection ?: 0,
                    vehicleCount = vehicleCountSelection ?: 0,
                    totalDues = 0,
                    startTime = data?.startTime,
                    endTime = data?.endTime,
                    currentSelection = data?.startTime,
                    currentSelectionEndTime = data?.startTime
                )
            }
            is VenueAvailabilityDataTime -> {
                // For a time slot, endTime is not passed and both selection times come from
                // selectedTimeSlot rather than from the spinner item.
                VenueReservationRequest(
                    venueId = venue?.id,
                    venueFacilityId = venueFacility?.id,
                    requestorId = accountAPI.getAccountID(),
                    venueReservationTag = tag,
                    quantity = numberOfPeople ?: 0,
                    date = date?.formatYearMonthDate(),
                    recipientCount = groupSizeSelection ?: 0,
                    vehicleCount = vehicleCountSelection ?: 0,
                    totalDues = 0,
                    startTime = selection.startTime,
                    currentSelection = selectedTimeSlot,
                    currentSelectionEndTime = selectedTimeSlot
                )
            }
            else -> null
        }
    }

    /**
     * Re-validates the form and starts a fresh availability fetch from the current selections.
     */
    fun checkAndFetchAvailability() {
        // When no request can be built, the book button keeps its state and no fetch starts.
        val request = buildReservationRequest() ?: return
        binding?.let { b ->
            // Need to check if they're renting a specific time slot or a date
            val valid = run {
                // Example: maxDuration 4 with a time-slot selection and numberOfPeople null counts
                // as 0, so the form is invalid.
                if (maxDuration ?: 0 > 0) {
                    val selection = binding?.timeSpinner?.selectedItem
                    if (selection == null || selection is VenueAvailabilityDataTime) {
                        if ((numberOfPeople ?: 0) == 0) return@run false
                    }
                }
                // Each limit above zero requires a matching nonzero selection. With maxVehicles 2
                // and vehicleCountSelection 0 the form is invalid, but with maxVehicles 0 no
                // vehicle count is needed.
                if ((maxGroupSize ?: 0) > 0) {
                    if ((groupSizeSelection ?: 0) == 0) return@run false
                }
                if ((maxVehicles ?: 0) > 0) {
                    if ((vehicleCountSelection ?: 0) == 0) return@run false
                }
                // Both the time and the tag spinner must hold a selection, even when every count
                // check passed.
                if (binding?.timeSpinner?.selectedItem == null || binding?.tagSpinner?.selectedItem == null) return@run false
                true
            }

            // The button follows validity in both directions, so a form that becomes incomplete
            // disables it again.
            b.bookButton.isEnabled = valid

        }
        // The availability fetch is launched whether or not the form is valid. Validity only gates
        // the book button. A fetch still in flight is cancelled, so an older price cannot land last.
        priceJob?.cancel()
        // Launched in lifecycleScope, so the fetch is also cancelled when the activity is
        // destroyed.
        priceJob = lifecycleScope.launch(block = VenueReservationCoroutine(request, this, null, 1))
    }

    /**
     * Shows the vehicle row and offers counts from 0 up to count.
     */
    fun setupVehicleSpinner(count: Int?) {
        binding?.vehicleLayout?.visibility = View.VISIBLE
        // count 3 gives the items [0, 1, 2, 3]; a null count gives only [0].
        binding?.vehicleSpinner?.adapter = ArrayAdapter(
            this,
            R.layout.module_selectable_recycler_view_light_theme_dark_text,
            IntArray((count ?: 0) + 1) { it }.toList()
        )
        // The items start at 0 and rise by 1, so the stored count doubles as its position index;
        // an unset selection picks 0.
        binding?.vehicleSpinner?.setSelection(vehicleCountSelection ?: 0)
        binding?.vehicleSpinner?.onItemSelectedListener =
            VenueSpinnerListener(this, 3)
    }

    /**
     * Order matters here: the limits must be read before the optional rows are shown or hidden,
     * and loadVenueData runs before the spinner and book listeners are attached.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // The safe casts leave a field null when an extra is missing or has another type.
        venueFacility = intent?.getSerializableExtra("venueFacility") as? VenueFacility
        venue = intent?.getSerializableExtra("venue") as? Venue
        searchResultItem = intent?.getSerializableExtra("searchResultItem") as? SearchResultItemData
        // The date extra is a string parsed as UTC; a missing extra leaves date null.
        date = intent?.getStringExtra("date")?.parseDateStringUTC()

        // Uses the first rule whose name starts with the prefix; no match, or no rules, leaves the
        // limit null.
        maxGroupSize = venue?.rules?.firstOrNull { it.name?.startsWith("MaxGroupSize") == true }?.value
        maxVehicles = venue?.rules?.firstOrNull { it.name?.startsWith("MaxNumberOfVehicles") == true }?.value

        // A limit of null or 0 hides the row, so that count is never required by
        // checkAndFetchAvailability.
        if (maxGroupSize == null || maxGroupSize == 0) {
            binding?.groupSizeLayout?.visibility = View.GONE
        } else {
            setupGroupSizeSpinner(maxGroupSize)
        }

        if (maxVehicles == null || maxVehicles == 0) {
            binding?.vehicleLayout?.visibility = View.GONE
        } else {
            setupVehicleSpinner(maxVehicles)
        }

        title = ""
        binding?.titleText?.text = venue?.name
        // Only the spoken description changes: "50 ft. Pavilion" is read as "50 feet Pavilion"
        // while the visible title keeps "ft.".
        if (venue?.name?.contains("ft.") == true) {
            binding?.titleText?.contentDescription = venue?.name?.replace("ft.", "feet")
        } else {
            binding?.titleText?.contentDescription = venue?.name
        }
        // Example: "Part of Lakeside Park | Austin, TX"; the location part is added only when both
        // city and state code are present.
        var subTitle = "Part of ${searchResultItem?.name}"
        if (searchResultItem?.city != null && searchResultItem?.stateCode != null) subTitle += " | ${searchResultItem?.city}, ${searchResultItem?.stateCode}"
        binding?.subtitleText?.text = subTitle

        val venueTagItems = venue?.tagsArray
        binding?.tagSpinner?.let { tagSpinner ->
            val spinnerAdapter =
                ArrayAdapter(
                    this,
                    R.layout.module_selectable_recycler_view_dark_theme_box,
                    venueTagItems ?: listOf<String>()
                )
            tagSpinner.adapter = spinnerAdapter
        }
        // Padding values are raw pixels, not density-scaled.
        binding?.tagSpinner?.setPadding(130, 22, 22, 22)


        // The toolbar must be the support action bar so onSupportNavigateUp receives the up arrow.
        setSupportActionBar(binding?.toolbar)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        binding?.toolbar?.setNavigationContentDescription(R.string.main_back_button_description)
        binding?.backButton?.setOnClickListener(VenueClickListener(this, 0))

        // Sets the refresh indicator before the refresh listener exists, so this first load runs
        // without a user swipe.
        loadVenueData()
        binding?.refreshLayout?.setOnRefreshListener(VenueBookDateCallback(this))

        // The time and tag spinners share one listener instance built with code 1.
        val spinnerListener = VenueSpinnerListener(this, 1)
        binding?.timeSpinner?.onItemSelectedListener = spinnerListener
        binding?.tagSpinner?.onItemSelectedListener = spinnerListener

        binding?.bookButton?.setOnClickListener(VenueClickListener(this, 1))

        // The approval notice is shown only when the facility enables approval; otherwise it keeps
        // its layout visibility.
        if (venueFacility?.enableApproval == true) binding?.approvalLayout?.visibility = View.VISIBLE
    }

    /**
     * Sets the group size spinner menu.
     */
    fun setupGroupSizeSpinner(count: Int?) {
        // Shows the group-size row and offers sizes from 0 to count; count 5 gives [0, 1, 2, 3, 4,
        // 5].
        binding?.groupSizeLayout?.visibility = View.VISIBLE
        binding?.groupSizeSpinner?.adapter = ArrayAdapter(
            this,
            R.layout.module_selectable_recycler_view_light_theme_dark_text,
            IntArray((count ?: 0) + 1) { it }.toList()
        )
        // The stored size is used as the position, which matches because the items start at 0.
        binding?.groupSizeSpinner?.setSelection(groupSizeSelection ?: 0)
        binding?.groupSizeSpinner?.onItemSelectedListener =
            VenueSpinnerListener(this, 0)
    }

    /**
     * Reloads the venue data and re-checks the booking availability.
     */
    fun loadVenueData() {
        // The indicator stays on until onLoadError or other code turns it off.
        binding?.refreshLayout?.isRefreshing = true
        // Launches ResumableAction without waiting for it, so the availability check below uses
        // the data already held.
        lifecycleScope.launch(block = ResumableAction(this, null, 4))
        checkAndFetchAvailability()
    }

    /**
     * Logs a failed venue load and stops the refresh indicator.
     */
    fun onLoadError(message: String?) {
        // Logs the message and stops the refresh indicator, so the pull-to-refresh gesture can be
        // used again.
        LogHelper.print(message)
        binding?.refreshLayout?.isRefreshing = false
    }

    override fun onSupportNavigateUp(): Boolean {
        // Closes this screen instead of navigating to a parent activity.
        finish()
        return true
    }

    /**
     * Returns the bottom navigation view from the included navigation binding, or null when there
     * is no binding or no navigation.
     */
    override fun getBottomNav(): BottomNavigationView? {
        binding.let { it?.navigation?.let { bottomNav ->
            return bottomNav.view as BottomNavigationView?
        }}
        return null
    }

    override fun getSelectedMenuId(): Int = R.id.grpExploreTabsActivities

    /**
     * Registered as a property initializer so registration happens during construction, before the
     * activity is STARTED, as the Activity Result API requires.
     */
    val resultLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult(), VenueBookDateCallback(this))

    /**
     * Names the same layout that inflateBinding inflates.
     */
    override val fallbackLayoutId: Int get() = R.layout.activity_recreation_book_venue

    /**
     * Looks up each required child in a fixed order. Some views are checked only for presence and
     * are not kept in the binding.
     */
    override fun inflateBinding(): ViewBinding {
        // Inflated without a parent, so the root's own layout parameters come from whatever later
        // attaches it.
        val view = layoutInflater.inflate(R.layout.activity_recreation_book_venue, null, false)
        // The first required child view that cannot be found is reported by its resource name
        var missingId = R.id.venue_book_button
        run {
            // Each lookup stops the run block on a missing view. A view that exists but has
            // another type throws ClassCastException here instead.
            val bookButton = (ViewBindings.findChildViewById<View>(view, missingId) as Button?) ?: return@run
            missingId = R.id.venue_date_input
            val backButton = (ViewBindings.findChildViewById<View>(view, missingId) as EditText?) ?: return@run
            missingId = 2131296768
            (ViewBindings.findChildViewById<View>(view, missingId) as Guideline?) ?: return@run
            missingId = 2131296769
            (ViewBindings.findChildViewById<View>(view, missingId) as Guideline?) ?: return@run
            missingId = 2131296770
            (ViewBindings.findChildViewById<View>(view, missingId) as Guideline?) ?: return@run
            missingId = 2131296771
            (ViewBindings.findChildViewById<View>(view, missingId) as Guideline?) ?: return@run
            missingId = 2131296772
            (ViewBindings.findChildViewById<View>(view, missingId) as Guideline?) ?: return@run
            missingId = 2131296773
            (ViewBindings.findChildViewById<View>(view, missingId) as Guideline?) ?: return@run
            missingId = 2131296774
            (ViewBindings.findChildViewById<View>(view, missingId) as Guideline?) ?: return@run
            missingId = R.id.venue_tag_spinner
            val tagSpinner = (ViewBindings.findChildViewById<View>(view, missingId) as AppCompatSpinner?) ?: return@run
            missingId = R.id.venue_time_spinner
            val timeSpinner = (ViewBindings.findChildViewById<View>(view, missingId) as AppCompatSpinner?) ?: return@run
            missingId = R.id.swipe_refresh_layout
            val refreshLayout = (ViewBindings.findChildViewById<View>(view, missingId) as SwipeRefreshLayout?) ?: return@run
            missingId = R.id.common_toolbar
            val toolbar = (ViewBindings.findChildViewById<View>(view, missingId) as Toolbar?) ?: return@run
            missingId = R.id.common_toolbar_title
            (ViewBindings.findChildViewById<View>(view, missingId) as TextView?) ?: return@run
            missingId = R.id.venue_total_price
            (ViewBindings.findChildViewById<View>(view, missingId) as TextView?) ?: return@run
            missingId = R.id.venue_group_size_spinner
            val groupSizeSpinner = (ViewBindings.findChildViewById<View>(view, missingId) as AppCompatSpinner?) ?: return@run
            missingId = R.id.venue_group_size_layout
            val groupSizeLayout = (ViewBindings.findChildViewById<View>(view, missingId) as ConstraintLayout?) ?: return@run
            missingId = 2131297550
            (ViewBindings.findChildViewById<View>(view, missingId) as TextView?) ?: return@run
            missingId = R.id.venue_duration_spinner
            val optionSpinner = (ViewBindings.findChildViewById<View>(view, missingId) as AppCompatSpinner?) ?: return@run
            missingId = R.id.venue_duration_layout
            val optionLayout = (ViewBindings.findChildViewById<View>(view, missingId) as ConstraintLayout?) ?: return@run
            missingId = 2131297553
            (ViewBindings.findChildViewById<View>(view, missingId) as TextView?) ?: return@run
            missingId = R.id.venue_approval_alert
            val approvalLayout = (ViewBindings.findChildViewById<View>(view, missingId) as AlertView?) ?: return@run
            missingId = 2131297612
            (ViewBindings.findChildViewById<View>(view, missingId) as TextView?) ?: return@run
            missingId = R.id.venue_vehicle_spinner
            val vehicleSpinner = (ViewBindings.findChildViewById<View>(view, missingId) as AppCompatSpinner?) ?: return@run
            missingId = R.id.venue_vehicle_layout
            val vehicleLayout = (ViewBindings.findChildViewById<View>(view, missingId) as ConstraintLayout?) ?: return@run
            missingId = 2131297659
            (ViewBindings.findChildViewById<View>(view, missingId) as TextView?) ?: return@run
            missingId = 2131297663
            (ViewBindings.findChildViewById<View>(view, missingId) as TextView?) ?: return@run
            missingId = R.id.venue_subtitle_text
            val subtitleText = (ViewBindings.findChildViewById<View>(view, missingId) as TextView?) ?: return@run
            missingId = R.id.header_info_text
            val titleText = (ViewBindings.findChildViewById<View>(view, missingId) as TextView?) ?: return@run
            missingId = 2131297689
            (ViewBindings.findChildViewById<View>(view, missingId) as TextView?) ?: return@run
            missingId = R.id.venue_info_text
            val infoText = (ViewBindings.findChildViewById<View>(view, missingId) as TextView?) ?: return@run
            missingId = R.id.bottom_nav_include
            val navigationView = ViewBindings.findChildViewById<View>(view, missingId) ?: return@run
            // The included bottom navigation is bound to its own binding type and passed into the
            // activity's binding.
            val navigation = NavigationBinding.bind(navigationView)
            missingId = R.id.header_divider
            ViewBindings.findChildViewById<View>(view, missingId) ?: return@run
            missingId = 2131297751
            ViewBindings.findChildViewById<View>(view, missingId) ?: return@run
            // Reached only when every lookup succeeded; the root is cast to ConstraintLayout.
            return VenueBookBinding(
                view as ConstraintLayout, bookButton,
                backButton, tagSpinner, timeSpinner, refreshLayout,
                toolbar, groupSizeSpinner, groupSizeLayout, optionSpinner,
                optionLayout, approvalLayout, vehicleSpinner, vehicleLayout,
                subtitleText, titleText, infoText, navigation
            )
        }
        // missingId still holds the last ID tried, which is the first one that was missing.
        val resourceName = view.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: ".plus(resourceName))
    }

}
