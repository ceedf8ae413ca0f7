/*
 * Drives a campsite details screen. A lazily built binding supplies the layout, onViewCreated
 * wires the toolbar, buttons and pull-to-refresh, and it then launches a screen load task. The
 * shared search request in searchAPI.latestSearchRequest controls both the date button's label and
 * the nights sent in the availability request. loadAvailability fills availabilityDates, which
 * updateDateLabel reads to choose the primary button's state. onResume runs the availability and
 * recommendation loads again each time the screen returns to the foreground. The image, rating,
 * favorite and media loaders each collect a flow into a local and then update views; the companion
 * wraps some members for Java callers.
 */
package com.seltalor.r1smobile.activities.camping.campsite

import app.camping.isDarkMode
import app.camping.isLongTermStay
import app.camping.isDayUse
import android.content.Intent
import android.graphics.PorterDuff
import android.os.Bundle
import android.text.SpannableString
import android.text.SpannableStringBuilder
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.appcompat.app.AppCompatActivity
import androidx.core.view.isVisible
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.lifecycleScope
import app.list.adapters.IndexListener
import app.pass.FragmentMenuProvider
import app.booking.view.EntityCardAdapter
import app.booking.view.EntityCardModel
import app.booking.view.NavItemListener
import app.collectors.SuspendBlock
import app.binding.ToolbarBlurBinding
import app.dispatch.DispatchAdapter
import app.campsite.ui.CampsiteClickListener
import app.campsite.ui.CampsiteViewFactory
import app.campsite.ui.TitleVisibilityListener
import app.listitems.TextItem
import app.campground.MediaListHolder
import navigation.NavigationClickListener
import app.request.RequestFactory
import app.request.MediaPrimaryImage as RequestResult
import androidx.core.content.ContextCompat
import app.search.ui2.IntentFactory
import app.actions2.ScreenLoadTask
import app.ui2.AmenityUtils
import app.ui2.CampsiteSearchUtils
import app.ui2.ProductStateHelper
import com.seltalor.r1smobile.R
import com.seltalor.r1smobile.activities.camping.CampingDatesActivity
import com.seltalor.r1smobile.activities.camping.DayUseDatesActivity
import com.seltalor.r1smobile.activities.gallery.ImageGalleryActivity
import com.seltalor.r1smobile.activities.web.BasicWebViewActivity
import com.seltalor.r1smobile.api.accountAPI
import com.seltalor.r1smobile.api.favoriteAPI
import com.seltalor.r1smobile.api.ratingsReviewsAPI
import com.seltalor.r1smobile.api.recaptchaAPI
import com.seltalor.r1smobile.api.searchAPI
import com.seltalor.r1smobile.api.base.handleErrors
import com.seltalor.r1smobile.model.Attribute
import com.seltalor.r1smobile.model.Campground
import com.seltalor.r1smobile.model.CampingAvailabilityRequestData
import com.seltalor.r1smobile.model.Campsite
import com.seltalor.r1smobile.model.CampsiteAvailabilityData
import com.seltalor.r1smobile.model.EntityMediaResponse
import com.seltalor.r1smobile.model.Favorite
import com.seltalor.r1smobile.model.Rate
import com.seltalor.r1smobile.model.RatingSummaryResponse
import com.seltalor.r1smobile.model.RecommendationRequest
import com.seltalor.r1smobile.model.SearchResultCampsiteData
import com.seltalor.r1smobile.model.SearchResultItemData
import com.seltalor.r1smobile.model.ShoppingCart
import com.seltalor.r1smobile.model.hasRatings
import com.seltalor.r1smobile.model.ratingContentDescription
import com.seltalor.r1smobile.model.ratingValueAsLink
import com.seltalor.r1smobile.utilities.dates.formatAvailAPIDateStrUTC
import com.seltalor.r1smobile.utilities.dates.formatMonthDay
import com.seltalor.r1smobile.utilities.dates.parseDateStringUTC
import com.seltalor.r1smobile.utilities.orEmpty
import com.seltalor.r1smobile.utilities.orFalse
import com.seltalor.r1smobile.utilities.capitalizeWords
import com.seltalor.r1smobile.utilities.titleCased
import com.seltalor.r1smobile.utilities.canUse
import com.seltalor.r1smobile.utilities.takeIfSafe
import com.seltalor.r1smobile.utilities.getMenuItemColor
import com.seltalor.r1smobile.utilities.getStringExtra
import com.seltalor.r1smobile.utilities.dp
import com.seltalor.r1smobile.utilities.isDarkMode
import com.seltalor.r1smobile.utilities.startActivityAnimated
import com.seltalor.r1smobile.utilities.startActivityAnimatedFromFragment
import com.seltalor.r1smobile.utilities.toPhotoGallery
import com.seltalor.r1smobile.utilities.disconnectEnd
import com.seltalor.r1smobile.utilities.startToStartOf
import com.seltalor.r1smobile.utilities.marginTop
import com.seltalor.r1smobile.utilities.marginStart
import com.seltalor.r1smobile.utilities.disconnectTop
import com.seltalor.r1smobile.utilities.topToBottomOf
import java.lang.ref.WeakReference
import java.util.Calendar
import java.util.Date
import java.util.TimeZone
import kotlinx.coroutines.launch

class CampsiteFragment : Fragment(), NavItemListener,
        IndexListener {
    /**
     * Read for the title, the day-use and long-term-stay checks, and as the fallback for
     * campgroundId; while null, every day-use check here counts as false.
     */
    @JvmField
    var campsite: Campsite? = null
    /**
     * Only its facilityType is read here, to send reserveCampsite to the itinerary page;
     * handleCampgroundResult fills it.
     */
    @JvmField
    var campground: Campground? = null
    /**
     * loadRatings builds the price text from this; while it is null, the price view keeps whatever
     * it last showed.
     */
    @JvmField
    var searchResultCampsite: SearchResultCampsiteData? = null
    /**
     * handleSearchResult sets this to the first entry of a search result.
     */
    @JvmField
    var searchResultItem: SearchResultItemData? = null
    /**
     * Builds the attributed price in loadRatings; when null the price text is null, which hides
     * the price view.
     */
    @JvmField
    var rate: Rate? = null
    /**
     * Checked only in updateDateLabel's fallback branch; an order for this campsite and these
     * dates turns the primary button into View Cart.
     */
    @JvmField
    var shoppingCart: ShoppingCart? = null
    var pendingUrl: String? = null
    var selectedDates: String? = null
    /**
     * The setter is renamed for the JVM because the generated setFavorite(boolean) would clash
     * with the setFavorite(Boolean) method below, which also repaints the icon.
     */
    @set:JvmName("setFavoriteValue")
    var isFavorite = false

    /** The signed-in account's id and e-mail, stored when the screen loads. */
    var accountId: String? = null
    var accountEmail: String? = null
    /**
     * setFavorite finds the favorite icon under this view; while it is null the flag still changes
     * but no icon is touched.
     */
    @JvmField
    var contentView: View? = null
    @JvmField
    var bottomView: View? = null
    /**
     * Shared with the header view and the gallery opener; loadImages replaces its mediaList.
     */
    val imageHolder = MediaListHolder()

    /**
     * A failed or empty fetch stores an empty list rather than leaving old images, and the header
     * is told to re-read the holder in either case.
     */
    suspend fun loadImages() {
        val mediaResponse = fetchCampsiteDetail(campsiteId)
        imageHolder.mediaList = mediaResponse?.result ?: emptyList()
        binding.appBarBlur.headerView.onImagesInitialized()
    }

    /**
     * Both flags come from the hosting activity's intent in onViewCreated; bookNow is cleared the
     * first time updateDateLabel reaches the Available case.
     */
    var openHomeOnBack = false
    var bookNow = false

    /**
     * One API-formatted date per requested night, written by loadAvailability and matched against
     * availabilityFilters when the label is chosen.
     */
    var availabilityDates: List<String> = emptyList()
    @JvmField
    var availabilityFilters: Map<String, CampsiteAvailabilityData>? = emptyMap()

    /**
     * An empty string when the intent lacks the extra; it is then sent as is to every request and
     * link.
     */
    val campsiteId: String
        get() = getStringExtra("campsiteId") ?: ""

    /**
     * Prefers the intent extra, then the loaded campsite's facilityId, then an empty string;
     * loadRecommendations skips its request on the empty case.
     */
    val campgroundId: String
        get() = getStringExtra("campgroundId")
            ?: campsite?.facilityId ?: ""

    /**
     * Built on first access and kept, so onCreateView and every later caller share one view tree.
     */
    val binding: ToolbarBlurBinding by lazy {
        CampsiteViewFactory(this, 1)() as ToolbarBlurBinding
    }

    /**
     * Chooses between the fixed accent color and the menu item color for the not-favorited icon
     * tint.
     */
    @JvmField
    var useAccentColor = true

    /**
     * Empty while detached from an activity; otherwise the format string receives the title-cased
     * site name and loop, either of which is null when no campsite is loaded.
     */
    val campsiteTitle: String
        get() {
            val activity = activity ?: return ""
            return activity.getString(
                R.string.site_title_format,
                campsite?.campsiteName?.titleCased(),
                campsite?.loop?.titleCased()
            )
        }

    /**
     * Created on first use and reused for every media request.
     */
    val campsiteRepository: RequestFactory by lazy {
        RequestFactory()
    }

    /**
     * Joined as "main, sub" for the gallery's screen name and passed on to the date pickers.
     */
    var screenSubName = ""
    var screenMainName = ""

    /**
     * A failed summary request leaves summary null, so the rating view is hidden and the price and
     * reserve button are re-anchored; the price text is built only after that layout step.
     */
    suspend fun loadRatings() {
        var summary: RatingSummaryResponse? = null
        ratingsReviewsAPI.getSummary(campsiteId, "Campsite")
            .handleErrors { }
            .collect { summary = it }
        val rateView = binding.cardBinding.rateView
        rateView.visibility = if (summary?.hasRatings.orFalse()) View.VISIBLE else View.GONE
        rateView.ratingValue = summary?.ratingValueAsLink ?: ""
        rateView.ratingContentDescription = summary?.ratingContentDescription ?: ""
        // With no rating shown, the price text is pinned to the info icon's start with 12dp top
        // and start margins, and the reserve button is placed 30dp below the price.
        if (rateView.visibility != View.VISIBLE) {
            // If the price text's parent is not a ViewGroup, the method returns here and skips the
            // price update as well.
            val parentGroup = binding.cardBinding.priceText.parent as? ViewGroup ?: return
            binding.cardBinding.priceText.apply {
                disconnectEnd()
                startToStartOf(binding.cardBinding.infoIcon)
                marginTop(parentGroup, 12.dp)
                marginStart(parentGroup, 12.dp)
            }
            binding.cardBinding.reserveButton.apply {
                disconnectTop()
                marginTop(parentGroup, 30.dp)
                topToBottomOf(binding.cardBinding.priceText)
            }
        }
        val campsiteSearchResult = searchResultCampsite ?: return
        // The unit label is "day" for day-use sites and "night" otherwise, including when no
        // campsite is loaded.
        val priceText = rate?.attributedCampsitePriceText(
            campsiteSearchResult,
            nightDayLabel = if (campsite?.isDayUse.orFalse()) "day" else "night"
        )

        // A null price (no rate) or an empty one hides the price view and ends the method.
        if (priceText.isNullOrEmpty()) {
            binding.cardBinding.priceText.visibility = View.GONE
            return
        }

        binding.cardBinding.priceText.visibility = View.VISIBLE
        binding.cardBinding.priceText.text = priceText
    }

    /**
     * Returns false when the request fails or emits nothing; if the flow emits more than once, the
     * last value wins.
     */
    suspend fun loadFavorite(): Boolean {
        var result = false
        favoriteAPI.isFavorite(favorite)
            .handleErrors { }
            .collect { result = it }
        return result
    }

    var items: List<String> = ArrayList()

    /**
     * An empty list hides the whole container; otherwise each result becomes a card model and a
     * new adapter replaces the old one, with this fragment as its listener.
     */
    fun showRecommendations(data: List<SearchResultItemData>) {
        if (data.isEmpty()) {
            binding.cardBinding.recommendationsContainer.visibility = View.GONE
        } else {
            binding.cardBinding.recommendationsContainer.visibility = View.VISIBLE
            val list = data.map { item ->
                EntityCardModel(
                        activity,
                        item
                )
            }.toMutableList()
            binding.cardBinding.recommendationList.adapter = EntityCardAdapter(list, this)
        }
    }

    fun buildAttributeRow(key: String, attr: Attribute?): TextItem {
        val htmlText = SpannableStringBuilder()
        // Without an attribute, the key stands in for the name: underscores become spaces before
        // capitalizeWords runs, and the icon is looked up from this same name.
        val name = attr?.attributeName ?: key.replace("_", " ").capitalizeWords()
        htmlText.append("<b>${name}:</b> ${attr?.attributeValue}")
        val resourceId = AmenityUtils.amenityIconRes(name)
        return TextItem(text = SpannableString.valueOf(htmlText), imgRes = resourceId, isLongText = true)
    }

    /**
     * Sets the date button's text as soon as the activity exists, before any availability data is
     * loaded.
     */
    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        updateDateLabel()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Returns the lazily built binding's root, so the inflater and container are not used
        // here.
        return binding.root
    }

    override fun onResume() {
        super.onResume()

        // Both loads read the latest search request, so dates picked in another screen take effect
        // when this one resumes.
        loadAvailability()
        loadRecommendations()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // The intent flags are read before the load task is launched at the end of this method.
        activity?.intent?.let { openHomeOnBack = it.getBooleanExtra("openHomeOnBack", false) }
        activity?.intent?.let { bookNow = it.getBooleanExtra("bookNow", false) }

        (activity as? AppCompatActivity)?.let {
            binding.appBarBlur.addOnOffsetChangedListener(TitleVisibilityListener(this, it, 0))

            it.setSupportActionBar(binding.appBarBlur.toolbar)
            it.supportActionBar?.setDisplayShowTitleEnabled(false)
            binding.appBarBlur.toolbar.setNavigationOnClickListener(NavigationClickListener(1, this, it))
            it.addMenuProvider(FragmentMenuProvider(this, 1), viewLifecycleOwner)
        }

        // The header holds the fragment and the image holder only through weak references.
        binding.appBarBlur.headerView.bind(WeakReference(this), WeakReference(imageHolder))
        binding.contentBinding.bookButton.setOnClickListener(CampsiteClickListener(this, 0))
        binding.secondaryButton.setOnClickListener(CampsiteClickListener(this, 1))
        binding.primaryButton.setOnClickListener(CampsiteClickListener(this, 2))
        binding.cardBinding.reserveButton.setOnClickListener(CampsiteClickListener(this, 3))
        binding.cardBinding.refreshLayout.setOnRefreshListener(DispatchAdapter(this, 10))
        binding.cardBinding.rateView.setOnClickListener(CampsiteClickListener(this, 4))
        // The spinner shows until loadAvailability, which runs in onResume, turns it off again
        // whether or not it sends a request.
        binding.cardBinding.refreshLayout.isRefreshing = true
        // Launched in the fragment's lifecycleScope, so the load is cancelled when the fragment is
        // destroyed.
        lifecycleScope.launch {
            ScreenLoadTask(this@CampsiteFragment, true)()
        }
}

    /**
     * Opens the gallery at the tapped index with sorting turned off; for example, screenMainName
     * "Pines" and screenSubName "Site 4" give the screen name "Pines, Site 4".
     */
    override fun onPositionChanged(position: Int) {
        val savedBundle = Bundle()
        savedBundle.putString("screenName", "$screenMainName, $screenSubName")
        savedBundle.putInt("position", position)
        savedBundle.putBoolean("shouldSortImages", false)

        ImageGalleryActivity.openWithBundle(activity, imageHolder.mediaList.toPhotoGallery(), savedBundle)
    }

    override fun onSelected(entityCardModel: EntityCardModel) {
        ProductStateHelper.select(entityCardModel)
    }

    /**
     * Clears saved search filters, then builds a minimal search item from the card's id, type and
     * image to get an intent; when no intent comes back, nothing happens.
     */
    override fun onViewAttached(entityCardModel: EntityCardModel, view: View) {
        searchAPI.saveSearchFilters(emptyList())
        val savedBundle = SearchResultItemData().apply {
            entityId = entityCardModel.id
            entityType = entityCardModel.type
            previewImageUrl = entityCardModel.img
        }

        val bundle = IntentFactory.create(activity, savedBundle)

        if (bundle != null) {
            // Request code 0 is passed to finishActivity before the new screen starts.
            activity?.finishActivity(0)
            activity?.startActivityAnimated(bundle)
        }
    }

    /**
     * Built once from campsiteId at first use, so a later change to the id does not reach it.
     */
    val favorite: Favorite by lazy {
        Favorite(campsiteId, "Campsite")
    }

    /**
     * Has three outcomes: open the cart, open the date picker when dates are missing, or open a
     * campground or reservation page in a web view.
     */
    fun reserveCampsite() {
        // The token is requested with empty success and failure callbacks, and the method
        // continues without waiting for it.
        recaptchaAPI.getSignUpToken(activity, {}, {})

        // The primary button's text, set by updateDateLabel, is the only signal that the cart
        // already holds this stay.
        if (binding.primaryButton.text == activity?.getString(R.string.action_view_cart)) {
            BasicWebViewActivity.openWebView(activity,
                    url = "/cart",
                    title = "Cart",
                    clearCacheOverride = true,
                    boolean = false,
                    test = getString(R.string.shopping_cart)
            )

            return
        } else {
            val inputData = searchAPI.latestSearchRequest
            val isDayUse = campsite?.isDayUse ?: false
            // The same completeness rule as updateDateLabel: a day-use site needs only a start
            // date.
            if (inputData.startDate.isNullOrBlank() || (inputData.endDate.isNullOrBlank() && !isDayUse)) {
                openDates()
                return
            }

            // Matches "ITINERARY" in any case; a null campground or facility type counts as not
            // itinerary.
            val isItinerary = campground?.facilityType?.equals("ITINERARY", ignoreCase = true) == true
            val url = if (isItinerary) {
                "/camping/campgrounds/$campgroundId"
            } else {
                // Day-use sends the start date as check_out; for example, campground 12 and
                // campsite 34 give facility_id=12&campsite_id=34 followed by the check_in and
                // check_out dates.
                val endDate = if (isDayUse) inputData.startDate else inputData.endDate
                "/camping/mobile/reservation/create?facility_id=$campgroundId" +
                    "&campsite_id=$campsiteId" +
                    "&check_in=${inputData.startDate}" +
                    "&check_out=$endDate"
            }

            BasicWebViewActivity.openWebView(activity,
                    url = url,
                    title = activity?.getString(R.string.webview_campground),
                    boolean = false,
                    facilityId = campgroundId,
                    clearCacheOverride = false,
                    isItinerary = isItinerary,
                    test = getString(R.string.shopping_cart)
            )
        }
    }

    /**
     * Keeps the last emitted result; errors are dropped, so a failure returns null, as does a
     * result without media.
     */
    suspend fun fetchCampsiteDetail(campsiteId: String): EntityMediaResponse? {
        var response: RequestResult? = null
        campsiteRepository
            .createRequest(campsiteId, "campsite", true)
            .handleErrors { }
            .collect { response = it }
        return response?.mediaResponse
    }

    fun updateDateLabel() {
        // Returns without touching the buttons when the activity is not usable.
        val activity = activity.canUse() ?: return

        val inputData = searchAPI.latestSearchRequest
        val isDayUse = campsite?.isDayUse ?: false

        // With incomplete dates the button asks for dates, the primary button reads Book Now and
        // is shown, and the unset color is used.
        if (inputData.startDate.isNullOrBlank() || (inputData.endDate.isNullOrBlank() && !isDayUse)) {
            binding.secondaryButton.text = activity.getString(R.string.select_dates)
            binding.primaryButton.text = activity.getString(R.string.book_now)
            binding.secondaryButton.gravity = Gravity.CENTER_VERTICAL
            binding.primaryButton.isVisible = true
            applyDateColor(activity, false)
            return
        }

        val startDate = inputData.startDate?.parseDateStringUTC()

        val endDate = inputData.endDate?.parseDateStringUTC()

        val startLabel = startDate?.formatMonthDay() ?: ""
        val endLabel = endDate?.formatMonthDay() ?: ""
        // Compares the first space-separated words of both labels; for example, "Jun 3" and "Jun
        // 7" give "Jun 3 - 7", while "Jun 30" and "Jul 2" keep the full range.
        val startParts = startLabel.split(" ")
        val endParts = endLabel.split(" ")
        val full = "$startLabel - $endLabel"
        // Day use shows only the start date; a range in one month shows the month once
        val dateLabel = if (isDayUse) startLabel
        else if (startParts.isNotEmpty() && endParts.size > 1 && startParts[0] == endParts[0]) {
            "$startLabel - ${endParts[1]}"
        } else {
            full
        }

        // The second line of the button always reads Modify Dates under the date range.
        var label = "$dateLabel\nModify Dates"
        binding.secondaryButton.text = label
        applyDateColor(activity, true)
        binding.secondaryButton.gravity = Gravity.CENTER

        // Uses availabilityDates and the filters from the last loadAvailability run, so a label
        // chosen before new data arrives reflects the previous request.
        val dynamicFacility = CampsiteSearchUtils.getAvailabilityLabel(
                campsiteId,
                availabilityDates,
                availabilityFilters ?: emptyMap()
        )
        // Re-enabled on every call because only the Not Yet Released case disables it.
        binding.primaryButton.isEnabled = true
        // The label is matched by exact text; any other value, including an unknown one, falls to
        // the cart check in else.
        when (dynamicFacility) {
            "First Come, First Served" -> {
                binding.primaryButton.isVisible = false
                binding.footerText.isVisible = true
                binding.headerText.isVisible = false
            }
            "Not Yet Released" -> {
                binding.primaryButton.isVisible = true
                binding.primaryButton.text = activity.getString(R.string.not_yet_released)
                binding.primaryButton.isEnabled = false
                binding.footerText.isVisible = false
                binding.headerText.isVisible = false
            }
            "Partially Available" -> {
                if (campsite?.isLongTermStay == true) {
                    binding.primaryButton.isVisible = true
                    binding.primaryButton.text = activity.getString(R.string.cannot_book_now)
                    binding.footerText.isVisible = false
                    binding.headerText.isVisible = false
                }
                else {
                    binding.primaryButton.isVisible = false
                    binding.footerText.isVisible = false
                    binding.headerText.isVisible = true
                }
            }
            "Available" -> {
                binding.primaryButton.isVisible = true
                binding.primaryButton.text = activity.getString(R.string.reserve_now)
                binding.footerText.isVisible = false
                binding.headerText.isVisible = false

                // bookNow is cleared on both paths, so it can start a reservation at most once,
                // and only for a signed-in account.
                if (bookNow && accountAPI.isLogged()) {
                    bookNow = false
                    reserveCampsite()
                } else {
                    bookNow = false
                }
            }
            else -> {
                // Shows View Cart when the cart already has an order for this campsite and these
                // dates; otherwise the header text is shown and the primary button is hidden.
                if (shoppingCart?.hasReservationOrder(
                        campsiteId,
                        startDate,
                        endDate
                    ) == true
                ) {
                    binding.primaryButton.isVisible = true
                    binding.primaryButton.text = activity.getString(R.string.action_view_cart)
                    binding.footerText.isVisible = false
                    binding.headerText.isVisible = false
                }
                else {
                    binding.primaryButton.isVisible = false
                    binding.footerText.isVisible = false
                    binding.headerText.isVisible = true
                }
            }
        }

    }

    fun setFavorite(isFav: Boolean) {
        // Returns before changing the flag when the activity is not available.
        val activity = activity.takeIfSafe() ?: return
        isFavorite = isFav
        val favoriteImageView = contentView?.findViewById<ImageView>(R.id.title_favorite_imageview)
        // The added icon clears any tint; the unadded icon is tinted with SRC_IN, so the chosen
        // color replaces the drawable's own color.
        if (isFavorite) {
            favoriteImageView?.clearColorFilter()
            favoriteImageView?.setImageResource(R.drawable.ic_favorite_added_24dp)
        } else {
            val color = if (useAccentColor) {
                ContextCompat.getColor(activity, R.color.lightThemeAccent)
            } else {
                getMenuItemColor(false, activity)
            }
            favoriteImageView?.setImageResource(R.drawable.ic_favorite_unadded_24dp)
            favoriteImageView?.setColorFilter(color, PorterDuff.Mode.SRC_IN)
        }
    }

    fun openDates() {
        val campsite = campsite
        // Day-use sites open the single-date picker and all others open the range picker; both
        // receive the ids and screen names.
        val intent = if (campsite?.isDayUse == true) {
            Intent(activity, DayUseDatesActivity::class.java)
        } else {
            Intent(activity, CampingDatesActivity::class.java)
        }

        intent.putExtra("campgroundId", campgroundId)
        intent.putExtra("campsiteId", campsiteId)
        intent.putExtra("screenSubName", screenSubName)
        intent.putExtra("screenMainName", screenMainName)
        startActivityAnimatedFromFragment(intent)
    }

    /**
     * Runs only with usable dates and builds the night list before launching the request; the
     * spinner is stopped in every case.
     */
    fun loadAvailability() {

        val inputData = searchAPI.latestSearchRequest
        val isDayUse = campsite?.isDayUse ?: false

        // The same completeness rule as updateDateLabel: a day-use site needs only a start date.
        if (!inputData.startDate.isNullOrBlank() && (!inputData.endDate.isNullOrBlank() || isDayUse)) {
            var startDate = inputData.startDate?.parseDateStringUTC()

            val enabledDateList = arrayListOf<String>()

            if (isDayUse) {
                val dateStr = startDate?.formatAvailAPIDateStrUTC()
                enabledDateList.add(dateStr ?: "")
            } else {
                val endDate = inputData.endDate?.parseDateStringUTC()
                val cal = Calendar.getInstance()
                cal.timeZone = TimeZone.getTimeZone("UTC")
                // One entry per night, up to but not including the end date
                do {
                    val dateStr = startDate?.formatAvailAPIDateStrUTC()
                    enabledDateList.add(dateStr ?: "")
                    // A null start date is replaced with the current time before a day is added.
                    cal.time = startDate ?: Date()
                    cal.add(Calendar.DAY_OF_MONTH, 1)

                    val newDate = cal.time
                    startDate = newDate
                } while (newDate.compareTo(endDate) < 0)
            }

            availabilityDates = enabledDateList
            val request = CampingAvailabilityRequestData().also { d ->
                d.campgroundId = campgroundId
                d.startDate = inputData.startDate
                // A day-use request uses the start date as its end date, so it covers a single
                // day.
                d.endDate = if (isDayUse) inputData.startDate else inputData.endDate
            }

            lifecycleScope.launch {
                SuspendBlock(
                    request,
                    this@CampsiteFragment,
                    22
                )()
            }
        }

        // Runs right after the launch, so the spinner stops before the availability response
        // arrives.
        binding.cardBinding.refreshLayout.isRefreshing = false
    }

    /**
     * Asks for up to 40 recommendations near this campground and adds dates only when both ends
     * are set, so a day-use search with no end date sends no dates.
     */
    fun loadRecommendations() {
        if (campgroundId.isEmpty()) return
        val request = RecommendationRequest()
        request.locationIDs = listOf(campgroundId)
        request.size = 40

        val inputData = searchAPI.latestSearchRequest

        if (!inputData.startDate.isNullOrBlank() && !inputData.endDate.isNullOrBlank()) {
            request.startDate = inputData.startDate
            request.endDate = inputData.endDate
        }

        lifecycleScope.launch {
            SuspendBlock(
                request,
                this@CampsiteFragment,
                23
            )()
        }
    }

    /**
     * isDark selects the set-dates or unset-dates color pair, and the dark-mode flag picks the
     * variant within that pair.
     */
    fun applyDateColor(activity: FragmentActivity, isDark: Boolean) {
        val colorRes = if (isDark) {
            if (isDarkMode) R.color.datesSetTextDark else R.color.datesSetText
        } else {
            if (isDarkMode) R.color.datesUnsetTextDark else R.color.datesUnsetText
        }
        binding.secondaryButton.setTextColor(ContextCompat.getColor(activity, colorRes))
    }

    /** The campground's search entry, looked up by the details load. */
    suspend fun handleSearchResult(result: com.seltalor.r1smobile.model.SearchResultData) {
        // A null or empty result list leaves the previous searchResultItem in place.
        result.results?.firstOrNull()?.let { searchResultItem = it }
    }

    /** The campground of this campsite, from the details load. */
    suspend fun handleCampgroundResult(response: com.seltalor.r1smobile.model.GetCampgroundResponse) {
        // A response without a campground keeps the current one.
        response.campground?.let { campground = it }
    }

    companion object {
        /** A campsite attribute as a detail row, as the screen builds it (the details loader's form). */
        fun buildAttributeRow(key: String, attr: Attribute?): TextItem {
            val name = attr?.attributeName ?: key.replace("_", " ").capitalizeWords()
            // The name and value are placed as literal text, and the icon lookup uses the same
            // name as the instance method above.
            val text = SpannableString.valueOf(SpannableStringBuilder("<b>${name}:</b> ${attr?.attributeValue}"))
            return TextItem(text = text, imgRes = AmenityUtils.amenityIconRes(name), isLongText = true)
        }

        /** The images' load in the static form that its Java continuation resumes. */
        @JvmStatic
        suspend fun loadImages(fragment: CampsiteFragment) = fragment.loadImages()

        /** The recommendation list for the Java data collector. */
        @JvmStatic
        fun showRecommendations(fragment: CampsiteFragment, data: List<SearchResultItemData>) = fragment.showRecommendations(data)
    }
}
