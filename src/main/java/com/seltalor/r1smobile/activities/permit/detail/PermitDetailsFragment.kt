/*
 * Shows a permit's detail screen: it binds the layout by hand, wires the reservation, action,
 * share, map, phone and pull-to-refresh controls, and on every resume clears detailsLoaded and
 * starts a fetch through PermitCoroutine. updateUi turns the current permit into ExpandableItems
 * that carry HTML text and splits them across three expandable lists, expanding every group. The
 * fields permitId, title, subtitle, searchResultItem and permit are shared by the click handlers,
 * the navigation and share payloads, analytics and updateUi. binding exists only between
 * onCreateView and onDestroyView, so every view access goes through a null-safe chain. The map
 * button asks for the device location, trades it for a geolocation token in onLocationReceived and
 * then invokes CaseLambda with the result.
 */
package com.seltalor.r1smobile.activities.permit.detail

import androidx.core.content.ContextCompat

import android.content.ActivityNotFoundException
import android.content.Intent
import android.graphics.PorterDuff
import android.graphics.PorterDuffColorFilter
import android.location.Location
import android.net.Uri
import android.os.Bundle
import android.text.SpannableString
import android.text.SpannableStringBuilder
import android.text.method.LinkMovementMethod
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.TextView
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.core.os.bundleOf
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.findNavController
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import androidx.viewbinding.ViewBindings
import app.campground4.CampingDatesNavigation
import app.permit.PermitDetailsCallback
import app.permit.work.PermitCoroutine
import com.seltalor.r1smobile.R
import com.seltalor.r1smobile.activities.gallery.ImageGalleryActivity
import com.seltalor.r1smobile.api.configuration
import com.seltalor.r1smobile.api.recaptchaAPI
import com.seltalor.r1smobile.model.Favorite
import com.seltalor.r1smobile.model.Permit
import com.seltalor.r1smobile.model.SearchResultItemData
import com.seltalor.r1smobile.utilities.LogHelper
import com.seltalor.r1smobile.utilities.NonScrollExpandableListView
import com.seltalor.r1smobile.utilities.formatBreakLine
import com.seltalor.r1smobile.utilities.formatPhoneToLinks
import com.seltalor.r1smobile.utilities.removeExtraLines
import com.seltalor.r1smobile.utilities.takeHtml
import com.seltalor.r1smobile.utilities.titleCased
import com.seltalor.r1smobile.utilities.toPhotoGallery
import com.seltalor.r1smobile.utilities.trackEcommerceEventViewItem
import com.seltalor.r1smobile.utilities.trackScreen
import com.seltalor.r1smobile.views.AlertView
import com.seltalor.r1smobile.views.toolbar.AppBarBlurLayout
import app.binding.ExtraContentBinding
import app.binding.ScrollContentBinding
import app.maplist.ExpandableItem
import app.maplist.ExpandableItemAdapter
import app.campground.detail.LocationPermissionFragment
import androidx.core.text.HtmlCompat
import kotlinx.coroutines.launch
import listeners.PhotoSelectionListener
import navigation.openImageGallery
import androidx.appcompat.app.AlertDialog
import app.theme.AppTheme
import app.ui.lambda.CaseLambda

class PermitDetailsFragment : LocationPermissionFragment(), PhotoSelectionListener {
    /**
     * Lazy, so one DetailFavorite is built for this fragment on the first read of favorite, not
     * when the fragment is constructed.
     */
    private val favoriteLazy = lazy { DetailFavorite(this) }
    val menuId = R.menu.menu_share
    /**
     * Set in onCreateView and cleared in onDestroyView; because every reader uses a safe call,
     * handlers and callbacks that run after the view is gone do nothing instead of throwing.
     */
    var binding: ScrollContentBinding? = null
    /**
     * Used in the share URL, both navigation bundles and the unavailable-permit check;
     * onViewCreated fills it from the activity intent only when it is still unusable.
     */
    var permitId: String = ""
    var searchResultItem: SearchResultItemData? = null
    var permit: Permit? = null
    /**
     * title and subtitle are read at click time by both navigation handlers, by analytics and by
     * the gallery's screenName, so they stay empty until updateUi has run.
     */
    var title: String = ""
    var subtitle: String = ""
    var items: List<com.seltalor.r1smobile.model.Alert> = emptyList()
    /**
     * Guards the title, subtitle and description block in updateUi so it runs once per resume;
     * onResume sets it back to false.
     */
    var detailsLoaded = false

    override val favorite: Favorite get() = favoriteLazy.value

    override val menuResId: Int? get() = menuId

    /**
     * The binding holds the app bar as a general type, so it is cast back to AppBarBlurLayout here
     * and at each use in updateUi.
     */
    override val toolbarLayout: AppBarBlurLayout? get() = binding?.toolbarLayout as AppBarBlurLayout?

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View {
        // The screen and its description section are bound with the same binding class
        val view = inflater.inflate(R.layout.fragment_permit_details, container, false)
        // missingId always holds the ID of the lookup being tried, so when a lookup fails the
        // exception at the end names the first view that is absent.
        var missingId = R.id.blur_app_bar
        val appBarLayout = ViewBindings.findChildViewById<AppBarBlurLayout>(view, R.id.blur_app_bar)
        if (appBarLayout != null) {
            missingId = R.id.permit_reserve_button
            val reservationButton = ViewBindings.findChildViewById<Button>(view, R.id.permit_reserve_button)
            if (reservationButton != null) {
                missingId = 2131296438
                // This view is only checked for presence; it is not kept in either binding.
                if (ViewBindings.findChildViewById<FrameLayout>(view, 2131296438) != null) {
                    missingId = R.id.permit_details_refresh_layout
                    // The lookups below search inside contentView and record their progress in
                    // missingContentId, which gets its own exception.
                    val contentView = ViewBindings.findChildViewById<View>(view, R.id.permit_details_refresh_layout)
                    if (contentView != null) {
                        var missingContentId = R.id.controls_panel
                        if (ViewBindings.findChildViewById<LinearLayout>(contentView, R.id.controls_panel) != null) {
                            missingContentId = R.id.content_alert_view
                            val actionButton = ViewBindings.findChildViewById<AlertView>(contentView, R.id.content_alert_view)
                            if (actionButton != null) {
                                missingContentId = R.id.third_action_button
                                val shareButton = ViewBindings.findChildViewById<Button>(contentView, R.id.third_action_button)
                                if (shareButton != null) {
                                    missingContentId = R.id.permit_policies_list
                                    val policiesList = ViewBindings.findChildViewById<NonScrollExpandableListView>(
                                        contentView, R.id.permit_policies_list)
                                    if (policiesList != null) {
                                        missingContentId = R.id.permit_season_info_list
                                        val detailsList = ViewBindings.findChildViewById<NonScrollExpandableListView>(
                                            contentView, R.id.permit_season_info_list)
                                        if (detailsList != null) {
                                            missingContentId = R.id.permit_general_info_list
                                            val datesList = ViewBindings.findChildViewById<NonScrollExpandableListView>(
                                                contentView, R.id.permit_general_info_list)
                                            if (datesList != null) {
                                                // An unchecked cast: if the view with this ID is not
                                                // a SwipeRefreshLayout, a ClassCastException is
                                                // thrown instead of the missing-view error.
                                                val refreshLayout = contentView as SwipeRefreshLayout
                                                missingContentId = R.id.permit_map_button
                                                val mapButton = ViewBindings.findChildViewById<TextView>(contentView, R.id.permit_map_button)
                                                if (mapButton != null) {
                                                    missingContentId = R.id.permit_phone_button
                                                    val phoneButton = ViewBindings.findChildViewById<TextView>(contentView, R.id.permit_phone_button)
                                                    if (phoneButton != null) {
                                                        missingContentId = R.id.permit_website_button
                                                        val websiteButton = ViewBindings.findChildViewById<TextView>(contentView, R.id.permit_website_button)
                                                        if (websiteButton != null) {
                                                            missingContentId = R.id.details_header
                                                            val descriptionView = ViewBindings.findChildViewById<View>(contentView, R.id.details_header)
                                                            if (descriptionView != null) {
                                                                // The details_header subtree gets its own binding;
                                                                // updateUi reaches the description text, the Read
                                                                // More view and the description container through it
                                                                // as descriptionSection.
                                                                val descriptionSection = ScrollContentBinding.bind(descriptionView)
                                                                // refreshLayout fills two slots, the root and the
                                                                // refresh field, so either name reaches the same
                                                                // SwipeRefreshLayout.
                                                                val extraContent = ExtraContentBinding(refreshLayout, actionButton,
                                                                    shareButton, policiesList, detailsList, datesList, refreshLayout,
                                                                    mapButton, phoneButton, websiteButton, descriptionSection)
                                                                val root = view as CoordinatorLayout
                                                                binding = ScrollContentBinding(root, appBarLayout,
                                                                    reservationButton, extraContent, 1)
                                                                return root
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
                        // Reached only when contentView was found but one of its children was not;
                        // getResourceName turns the numeric ID into its "package:id/name" form for
                        // the message.
                        val resourceName = contentView.resources.getResourceName(missingContentId)
                        throw NullPointerException("Missing required view with ID: $resourceName")
                    }
                }
            }
        }
        // Reached when one of the first four lookups, on the fragment's own layout, fails.
        val resourceName = view.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: $resourceName")
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {

        // A permitId that was already set is kept; only a blank value, or one that is just two
        // quote characters, is replaced from the activity's "permitId" extra, and a missing extra
        // leaves it unchanged.
        if (permitId.isBlank() || permitId == "\"\"") {
            activity?.intent?.getStringExtra("permitId")?.let {
                permitId = it
            }
        }

        (binding?.extraContent as ExtraContentBinding?)?.run {
            // Opens the dates flow as a non-event booking; onReservationsButtonClick differs only
            // in the IS_EVENT_ARG flag.
            actionButton.setOnClickListener {
                onActionButtonClick()
            }

            // A permit listed in UNAVALIABLE_PERMITS gets a relabelled, disabled titleText with no
            // click listener, so its reservations flow cannot be opened from here.
            if (configuration.UNAVALIABLE_PERMITS.contains(permitId)) {
                binding?.titleText?.run {
                    setText(R.string.unavailable_for_reservations)
                    isEnabled = false
                }
            } else {
                binding?.titleText?.setOnClickListener {
                    onReservationsButtonClick()
                }
            }

            shareButton.setOnClickListener {
                onShareButtonClick()
            }

            websiteButton.setOnClickListener {
                onWebsiteClick()
            }

            mapButton.setOnClickListener {
                onMapButtonClick()
            }

            phoneButton.setOnClickListener {
                onPhoneClick()
            }

            // Pull-to-refresh fetches again without resetting detailsLoaded, so unlike a resume it
            // does not rebuild the title and description block.
            refreshLayout.setOnRefreshListener {
                fetchPermitDetails()
            }
        }

        setUpDetailViews(this)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Releases the views; everything that reads binding afterwards becomes a no-op.
        binding = null
    }

    /**
     * isVehiclePermit falls back to false when searchResultItem is null; title and subtitle are
     * taken as they stand at click time.
     */
    private fun onActionButtonClick() {
        findNavController().navigate(
            R.id.camping_dates_navigation, bundleOf(
                CampingDatesNavigation.PERMIT_ID_ARG to permitId,
                CampingDatesNavigation.PERMIT_NAME_ARG to title,
                CampingDatesNavigation.SUB_LABEL_TEXT_ARG to subtitle,
                CampingDatesNavigation.IS_VEHICLE_PERMIT to
                        (searchResultItem?.isVehiclePermit ?: false),
                CampingDatesNavigation.IS_EVENT_ARG to false,
                CampingDatesNavigation.OUTSIDE_NAV_ARG to true
            )
        )
    }

    /**
     * Same bundle as onActionButtonClick, except that IS_EVENT_ARG is true.
     */
    private fun onReservationsButtonClick() {
        findNavController().navigate(
            R.id.camping_dates_navigation, bundleOf(
                CampingDatesNavigation.PERMIT_ID_ARG to permitId,
                CampingDatesNavigation.PERMIT_NAME_ARG to title,
                CampingDatesNavigation.SUB_LABEL_TEXT_ARG to subtitle,
                CampingDatesNavigation.IS_VEHICLE_PERMIT to
                        (searchResultItem?.isVehiclePermit ?: false),
                CampingDatesNavigation.IS_EVENT_ARG to true,
                CampingDatesNavigation.OUTSIDE_NAV_ARG to true
            )
        )
    }

    override fun onFavoriteUpdated() {
        // Invalidating the options menu makes the activity prepare it again, so the menu can
        // reflect the new favorite state.
        activity?.invalidateOptionsMenu()
    }

    fun onShareButtonClick() {
        // Chooses the URL path segment; for example a vehicle permit with permitId "abc" is shared
        // as EXTERNAL_URL + "/vehiclepermits/abc", and any other permit as EXTERNAL_URL +
        // "/permits/abc".
        val type = if (searchResultItem?.isVehiclePermit == true) {
            "vehiclepermits"
        } else {
            "permits"
        }
        val shareUrl = "${configuration.EXTERNAL_URL}/$type/$permitId"
        // ACTION_SEND with type text/plain shares only the URL string, and the chooser lets the
        // user pick the target app.
        val intent = Intent(Intent.ACTION_SEND).apply {
            this.type = "text/plain"
            putExtra(Intent.EXTRA_TEXT, shareUrl)
        }
        startActivity(Intent.createChooser(intent, "Share ${searchResultItem?.name} to..."))
    }

    private fun onWebsiteClick() {

    }

    private fun onMapButtonClick() {
        // Only starts the location request; the outcome arrives later in onLocationReceived or
        // onLocationPermissionDenied.
        requestLocation()

    }

    override fun onLocationReceived(location: Location) {
        // Falls back to an empty asset ID when no permit has been loaded yet.
        val id = permit?.id ?: ""
        // The location alone is not used directly: a geolocation token is requested for the asset
        // ID, and on success the token, the ID, this fragment and the location go to CaseLambda,
        // while on failure PermitDetailsCallback is invoked with this fragment.
        recaptchaAPI.getGeolocationToken(activity,
            assetId = id,
            onSuccess = {
                CaseLambda(id, this, location, 2).invoke(it)
            },
            onError = {
                PermitDetailsCallback(this, 0).invoke()
            })
    }

    override fun onLocationPermissionDenied() {
        activity?.let {
            // The explanation dialog is shown only while an activity is attached; OK just
            // dismisses it.
            AlertDialog.Builder(it, R.style.AlertDialogTheme)
                .setTitle(getString(R.string.error_com))
                .setMessage(getString(R.string.location_permission_needed_to_update_filters))
                .setPositiveButton("OK") { dialog, _ -> dialog.dismiss() }
                .create()
                .show()
        }

        // Re-enables titleText and turns off the refresh indicator even when no dialog could be
        // shown.
        binding?.titleText?.isEnabled = true
        (binding?.extraContent as ExtraContentBinding?)?.refreshLayout?.isRefreshing = false
    }

    private fun onPhoneClick() {
        // ACTION_DIAL opens the dialer with the number filled in; it does not place the call.
        val phoneUri = Uri.parse("tel:${permit?.phone}")
        val intent = Intent(Intent.ACTION_DIAL, phoneUri).apply {
            flags = Intent.FLAG_ACTIVITY_NEW_TASK
        }

        try {
            context?.startActivity(intent)
        } catch (ex: ActivityNotFoundException) {
            // Handle case where no activity is available to handle the intent
            context?.showToast(R.string.no_phone_capabilities)
        }
    }

    /**
     * Rebuilds all three expandable lists from the current permit on every call.
     * generalInformation feeds datesList and holds only important dates; whatYouShouldKnow feeds
     * policiesList with fees, cancellation, late-arrival and discount text; seasonInformation
     * feeds detailsList with everything else. The order of the add calls below sets the order of
     * the groups on screen.
     */
    fun updateUi() {
        val seasonInformation = mutableListOf<ExpandableItem>()
        val generalInformation = mutableListOf<ExpandableItem>()
        val whatYouShouldKnow = mutableListOf<ExpandableItem>()
        var description = ""

        // Tracking below uses this permit-based title together with the subtitle left from before
        // this call; on the first pass after a resume both are then replaced from searchResultItem
        // and become blank if it is null.
        title = permit?.name?.titleCased() ?: ""
        (binding?.toolbarLayout as AppBarBlurLayout?)?.setTitle(title)
        trackScreen(activity, title, subtitle, facilityId = permit?.id)
        trackEcommerceEventViewItem(
            activity,
            id = permit?.id ?: "",
            title = "$title, $subtitle",
            type = "PERMIT",
            category = permit?.id ?: ""
        )
        // Runs once per resume, set back up by onResume; a pull-to-refresh reaches this point with
        // the flag already true and skips it.
        if (!detailsLoaded) {

            (binding?.extraContent as ExtraContentBinding?)?.descriptionSection?.toolbarLayout?.visibility = View.GONE

            // Setting Title
            title = searchResultItem?.name ?: ""
            // getSubLabelText on searchResultItem supplies the subtitle that the navigation
            // bundles and gallery extras later reuse.
            subtitle = searchResultItem?.getSubLabelText() ?: ""
            (binding?.toolbarLayout as AppBarBlurLayout?)?.setTitle(title)
            (binding?.toolbarLayout as AppBarBlurLayout?)?.setSubtitle(subtitle)

            // Setting the Description Text
            description = permit?.description?.get("description")?.formatBreakLine() ?: ""
            // Descriptions over 300 characters are cut to at most their first 300 characters (no tag or entity cut open) plus " ...",
            // and the Read More view is shown. For example, a 450-character description displays
            // as 304 characters. Clicking Read More shows the full text and hides the button.
            if (description.length > 300) {
                val partialDescriptionText = "${description.takeHtml(300)} ..."
                (binding?.extraContent as ExtraContentBinding?)?.descriptionSection?.titleText?.text =
                    HtmlCompat.fromHtml(partialDescriptionText, 0)
                ((binding?.extraContent as ExtraContentBinding?)?.descriptionSection?.extraContent as TextView?)
                    ?.visibility = View.VISIBLE

                // OnClick listener for the Read More button
                ((binding?.extraContent as ExtraContentBinding?)?.descriptionSection?.extraContent as TextView?)
                    ?.setOnClickListener {
                        (binding?.extraContent as ExtraContentBinding?)?.descriptionSection?.titleText?.text =
                            HtmlCompat.fromHtml(description, 0)
                        ((binding?.extraContent as ExtraContentBinding?)?.descriptionSection?.extraContent as TextView?)
                            ?.visibility = View.GONE
                    }
            } else {
                ((binding?.extraContent as ExtraContentBinding?)?.descriptionSection?.extraContent as TextView?)
                    ?.visibility = View.GONE
                (binding?.extraContent as ExtraContentBinding?)?.descriptionSection?.titleText?.text =
                    HtmlCompat.fromHtml(description, 0)
            }
            (binding?.extraContent as ExtraContentBinding?)?.descriptionSection?.titleText?.
                movementMethod = LinkMovementMethod.getInstance()
            ((binding?.extraContent as ExtraContentBinding?)?.descriptionSection?.descriptionContainer as LinearLayout?)
                ?.visibility = View.VISIBLE
            // Marks the block done so later calls only rebuild the lists.
            detailsLoaded = true
        }

        // Each description section follows the same rule: the key must be present and its value
        // non-empty, and the text is passed through removeExtraLines before it becomes a group.
        if (permit?.description?.containsKey(
                "season_information") == true && !permit?.description?.get(
                "season_information").isNullOrEmpty()
        ) {
            seasonInformation.add(
                ExpandableItem(activity?.getString(R.string.season_information) ?: "",
                permit?.description?.get("season_information")?.removeExtraLines() ?: ""))
        }

        // Important dates become one HTML list, kept as markup text inside the item; for example
        // start "May 1" with end "May 5" gives a bold "May 1-May 5" followed by the description in
        // a paragraph.
        val datesBuilder = SpannableStringBuilder()
        // True whenever importantDates is non-empty, so a group is added even if every entry has
        // blank fields.
        var containsDates = false
        if (!permit?.importantDates.isNullOrEmpty()) {
            containsDates = true
            datesBuilder.append("<ul>")

            permit?.importantDates?.forEach { importantDate ->
                val date =
                    if (importantDate.endDate.isNullOrBlank()) "" else "-${importantDate.endDate}"
                // The non-breaking spaces indent the text after the bullet, since ordinary spaces
                // collapse in HTML.
                datesBuilder.append("<li>\u00a0\u00a0<b>${importantDate.startDate}$date</b><p>${importantDate.description}</p></li>")
            }

            datesBuilder.append("</ul>")
        }

        if (containsDates) {
            val datesText = SpannableString.valueOf(datesBuilder)
            // Important dates are the only group in generalInformation, so datesList has at most
            // one group.
            generalInformation.add(
                ExpandableItem(activity?.getString(R.string.important_dates) ?: "", datesText))
        }

        // Quota Details
        if (permit?.description?.containsKey("quota_details") == true && !permit?.description?.get(
                "quota_details").isNullOrEmpty()
        ) {
            seasonInformation.add(
                ExpandableItem(activity?.getString(R.string.quota_details) ?: "",
                permit?.description?.get("quota_details")?.removeExtraLines() ?: ""))
        }

        // Facilities
        if (permit?.description?.containsKey("Facilities") == true && !permit?.description?.get(
                "Facilities").isNullOrEmpty()
        ) {
            // The description keys are matched exactly as written, so the capitalised keys here
            // and the snake_case keys elsewhere must match the map as the permit supplies it.
            seasonInformation.add(ExpandableItem(activity?.getString(R.string.facilities) ?: "",
                permit?.description?.get("Facilities")?.removeExtraLines() ?: ""))
        }

        // Natural Features
        if (permit?.description?.containsKey("Natural Features") == true && !permit?.description?.get(
                "Natural Features").isNullOrEmpty()
        ) {
            seasonInformation.add(ExpandableItem(activity?.getString(R.string.natural_features) ?: "",
                permit?.description?.get("Natural Features")?.removeExtraLines() ?: ""))
        }

        // Recreation
        if (permit?.description?.containsKey("Recreation") == true && !permit?.description?.get(
                "Recreation").isNullOrEmpty()
        ) {
            seasonInformation.add(ExpandableItem(activity?.getString(R.string.recreation) ?: "",
                permit?.description?.get("Recreation")?.removeExtraLines() ?: ""))
        }

        // Activities
        var containsActivities = false
        val activitiesBuilder = SpannableStringBuilder()
        // containsActivities turns true only when at least one activity has a name, so a list
        // whose names are all null adds no group even though the builder received the list tags.
        if (!permit?.activities.isNullOrEmpty()) {
            activitiesBuilder.append("<ul>")
            permit?.activities?.forEach {
                it.activityName?.let { name ->
                    containsActivities = true
                    activitiesBuilder.append(
                        "<li>\u00a0\u00a0${name.titleCased()}</li>")
                }
            }
            activitiesBuilder.append("</ul>")
        }

        if (containsActivities) {
            val activitiesText = SpannableString.valueOf(activitiesBuilder)
            seasonInformation.add(ExpandableItem(activity?.getString(R.string.activities) ?: "",
                activitiesText))
        }

        // Amenities
        if (permit?.amenities != null && permit?.amenities?.isNotEmpty() == true) {
            val amenitiesBuilder = SpannableStringBuilder()
            permit?.amenities?.keys?.let {
                amenitiesBuilder.append("<ul>")
                it.forEach { amenityKey ->
                    if (permit?.amenities?.containsKey(amenityKey) == true) {
                        amenitiesBuilder.append("<li>\u00a0\u00a0${permit?.amenities?.get(amenityKey)}</li>")
                    }
                }
                amenitiesBuilder.append("</ul>")

                val amenitiesText = SpannableString.valueOf(amenitiesBuilder)
                seasonInformation.add(ExpandableItem(activity?.getString(R.string.amenities) ?: "",
                    amenitiesText))
            }
        }

        // Nearby Attractions
        if (permit?.description?.containsKey("Nearby Attractions") == true && !permit?.description?.get(
                "Nearby Attractions").isNullOrEmpty()
        ) {
            seasonInformation.add(ExpandableItem(activity?.getString(R.string.nearby_attractions) ?: "",
                permit?.description?.get("Nearby Attractions")?.removeExtraLines() ?: ""))
        }

        // Things to Know
        if (permit?.description?.containsKey("need_to_know_permit") == true) {
            // Unlike the other description keys, this section is added even when its value is
            // empty, and its text is used without removeExtraLines.
            permit?.description?.get("need_to_know_permit")?.let {
                val thingsToKnowBuilder = SpannableStringBuilder()
                thingsToKnowBuilder.append(it)
                val thingsToKnowText = SpannableString.valueOf(thingsToKnowBuilder)
                seasonInformation.add(ExpandableItem(activity?.getString(R.string.things_to_know) ?: "",
                    thingsToKnowText))
            }
        }

        // Fees and Payment
        if (permit?.description?.containsKey("fee_policy") == true && !permit?.description?.get(
                "fee_policy").isNullOrEmpty()
        ) {
            // Fees, cancellation, late-arrival and discount text all go to whatYouShouldKnow,
            // which is shown in policiesList.
            whatYouShouldKnow.add(ExpandableItem(activity?.getString(R.string.fees) ?: "",
                permit?.description?.get("fee_policy")?.removeExtraLines() ?: ""))
        }

        // Cancellation Policy
        if (permit?.description?.containsKey("cancellation_policy") == true && !permit?.description?.get(
                "cancellation_policy").isNullOrEmpty()
        ) {
            whatYouShouldKnow.add(ExpandableItem(activity?.getString(R.string.cancellation_policy) ?: "",
                permit?.description?.get("cancellation_policy")?.removeExtraLines() ?: ""))
        }

        // Late Arrivals
        if (permit?.description?.containsKey("no_show_policy") == true && !permit?.description?.get(
                "no_show_policy").isNullOrEmpty()
        ) {
            whatYouShouldKnow.add(ExpandableItem(activity?.getString(R.string.late_arrival) ?: "",
                permit?.description?.get("no_show_policy")?.removeExtraLines() ?: ""))
        }

        // Discounts
        if (permit?.description?.containsKey("discounts") == true && !permit?.description?.get(
                "discounts").isNullOrEmpty()
        ) {
            whatYouShouldKnow.add(ExpandableItem(activity?.getString(R.string.discounts) ?: "",
                permit?.description?.get("discounts")?.removeExtraLines() ?: ""))
        }

        // Getting Directions
        val directions = if (permit != null) {
            permit?.description?.get("driving_directions")
        } else null

        // && binds tighter than ||, so the group is added when directions exist or when both
        // coordinates exist. With coordinates but no directions the text is empty and the position
        // still goes into the item; a missing coordinate becomes 0.0.
        if (directions != null || permit?.latitude != null && permit?.longitude != null) {
            // A heading is put in front only when the directions have visible text; blank
            // directions are passed through unchanged.
            val drivingDirections = if (!directions.isNullOrBlank()) {
                "<p><b>${activity?.getString(R.string.how_to_get_there)}</b></p>${directions}"
            } else {
                directions ?: ""
            }

            seasonInformation.add(ExpandableItem(activity?.getString(R.string.driving_directions) ?: "",
                drivingDirections,
                permit?.latitude ?: 0.0,
                permit?.longitude ?: 0.0,
                R.drawable.ic_search_permit))
        }

        // Contact Information
        if (!permit?.phone.isNullOrEmpty() || (permit?.addresses?.isNotEmpty() == true)) {
            // The group appears when there is a phone number or at least one address; only the
            // first address is used.
            val contactInformationBuilder = SpannableStringBuilder()
            if (permit?.addresses?.isNotEmpty() == true) {
                contactInformationBuilder.append("<b>Mailing Address</b><br/>")
                val address = permit?.addresses?.getOrNull(0)
                if (!address?.address1.isNullOrEmpty()) {
                    // address1 is trimmed before use, while address2, city, state and zip are used
                    // as given; city and state are followed by ", " and the zip ends the address
                    // block with two line breaks.
                    val addressContent = address?.address1?.trim() + "<br/>"
                    contactInformationBuilder.append(SpannableString(addressContent))
                }
                if (!address?.address2.isNullOrEmpty()) {
                    val addressContent = address?.address2 + "<br/>"
                    contactInformationBuilder.append(SpannableString(addressContent))
                }
                if (!address?.city.isNullOrEmpty()) {
                    val addressContent = address?.city + ", "
                    contactInformationBuilder.append(SpannableString(addressContent))
                }
                if (!address?.state.isNullOrEmpty()) {
                    val addressContent = address?.state + ", "
                    contactInformationBuilder.append(SpannableString(addressContent))
                }
                if (!address?.zipCode.isNullOrEmpty()) {
                    val addressContent = address?.zipCode + "<br/><br/>"
                    contactInformationBuilder.append(SpannableString(addressContent))
                }
            }
            // A blank phone string adds nothing, so a permit with only a blank phone can still
            // produce a group with no content beyond any address.
            permit?.phone?.let {
                if (!it.isBlank()) {
                    contactInformationBuilder.append("<b>Phone Number</b><br/>")
                    contactInformationBuilder.append(SpannableString(it.formatPhoneToLinks()))
                }
            }
            seasonInformation.add(ExpandableItem(activity?.getString(R.string.contact_information) ?: "",
                SpannableString.valueOf(contactInformationBuilder)))
        }

        // Links
        if (!permit?.links.isNullOrEmpty()) {
            val linksBuilder = SpannableStringBuilder()
            linksBuilder.append("<ul>")
            (permit?.links ?: emptyList()).forEach {
                linksBuilder.append("<li>\u00a0\u00a0<b>${it.description}</b><p>${it.url}</p></li>")
            }
            linksBuilder.append("</ul>")
            val linksText = SpannableString.valueOf(linksBuilder)
            seasonInformation.add(ExpandableItem(activity?.getString(R.string.links) ?: "",
                linksText))
        }

        // The three adapters are set only while an activity is attached, and each call replaces
        // the previous adapters with new ones.
        activity?.run {
            (binding?.extraContent as ExtraContentBinding?)?.datesList?.setAdapter(
                ExpandableItemAdapter(this, generalInformation))
            (binding?.extraContent as ExtraContentBinding?)?.policiesList?.setAdapter(
                ExpandableItemAdapter(this, whatYouShouldKnow))
            (binding?.extraContent as ExtraContentBinding?)?.detailsList?.setAdapter(
                ExpandableItemAdapter(this, seasonInformation))

            // Every group starts expanded; any exception while expanding is logged and swallowed,
            // so the refresh indicator below is still switched off.
            try {
                // Expand all list groups
                for (index in generalInformation.indices) {
                    (binding?.extraContent as ExtraContentBinding?)?.datesList?.expandGroup(index)
                }
                for (index in whatYouShouldKnow.indices) {
                    (binding?.extraContent as ExtraContentBinding?)?.policiesList?.expandGroup(index)
                }
                for (index in seasonInformation.indices) {
                    (binding?.extraContent as ExtraContentBinding?)?.detailsList?.expandGroup(index)
                }
            } catch (exception: Exception) {
                LogHelper.print("ExpandGroups", exception)
            }
        }

        (binding?.extraContent as ExtraContentBinding?)?.refreshLayout?.isRefreshing = false
    }

    /**
     * A visible container is hidden and its button shows the expand icon; otherwise, including
     * when the container is null, the container is shown and the button shows the collapse icon.
     * With dark mode enabled and AppTheme.mode equal to 2, the button's text and icons are
     * recoloured to match the background; in any other case only the background changes.
     */
    fun toggleSection(
        sectionBtn: TextView?, sectionContainer: NonScrollExpandableListView?) {
        if (sectionContainer != null && sectionContainer.visibility == View.VISIBLE) {
            sectionBtn?.setCompoundDrawablesRelativeWithIntrinsicBounds(
                0, 0, R.drawable.ic_expand_24dp, 0)
            sectionContainer.visibility = View.GONE
            if (configuration.DARK_MODE_ENABLED && AppTheme.mode == 2) {
                sectionBtn?.setBackgroundResource(R.color.color_divider_dark)
                context?.let { sectionBtn?.setTextColor(it.getColor(R.color.whiteText)) }
                // SRC_IN tints each compound drawable in the text color, so the icon follows the
                // same light or dark switch as the label.
                sectionBtn?.compoundDrawables?.forEach {
                    it?.colorFilter = PorterDuffColorFilter(
                        ContextCompat.getColor(sectionBtn.context, R.color.whiteText), PorterDuff.Mode.SRC_IN)
                }
            } else {
                sectionBtn?.setBackgroundResource(R.color.color_divider_light)
            }
        } else {
            sectionBtn?.setCompoundDrawablesRelativeWithIntrinsicBounds(
                0, 0, R.drawable.ic_collapse_24dp, 0)
            sectionContainer?.visibility = View.VISIBLE
            if (configuration.DARK_MODE_ENABLED && AppTheme.mode == 2) {
                sectionBtn?.setBackgroundResource(R.color.backgroundColor_floating_white)
                context?.let { sectionBtn?.setTextColor(it.getColor(R.color.blackText)) }
                sectionBtn?.compoundDrawables?.forEach {
                    it?.colorFilter = PorterDuffColorFilter(
                        ContextCompat.getColor(sectionBtn.context, R.color.blackText), PorterDuff.Mode.SRC_IN)
                }
            } else {
                sectionBtn?.setBackgroundResource(R.color.color_divider_light_selected)
            }
        }
    }

    /**
     * The refresh indicator is switched on before the coroutine starts; the launch is tied to the
     * fragment's lifecycleScope, so it is cancelled when the fragment is destroyed.
     */
    fun fetchPermitDetails() {
        (binding?.extraContent as ExtraContentBinding?)?.refreshLayout?.isRefreshing = true
        lifecycleScope.launch {
            val permitCoroutine = PermitCoroutine(this@PermitDetailsFragment)
            permitCoroutine.fetchSpontaneousPermitDetails()
        }
    }

    override fun onResume() {
        super.onResume()

        // Resetting the flag makes the next updateUi rebuild the title, subtitle and description,
        // and a fetch starts on every resume.
        detailsLoaded = false
        fetchPermitDetails()
    }

    override fun onPositionChanged(position: Int) {
        // The gallery gets "title, subtitle" as its screen name, the selected position, and
        // shouldSortImages set to false so the images keep their current order.
        val extras = Bundle().apply {
            putString("screenName", "${title}, $subtitle")
            putInt("position", position)
            putBoolean("shouldSortImages", false)
        }
        // The images come from the shared ImageGalleryActivity.images list, converted with
        // toPhotoGallery.
        activity.openImageGallery(ImageGalleryActivity.images.toPhotoGallery(), extras)
    }
}
