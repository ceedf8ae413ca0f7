/*
 * Shows one activity pass for the facility id taken from the hosting activity's intent.
 * onViewCreated wires the click, refresh and app-bar listeners, installs the toolbar as the
 * support action bar and then calls loadPassDetails, which shows the refresh spinner, launches
 * loadActivityPass in lifecycleScope and fetches the hero image at the same time. bindPassDetails
 * does no fetching; it renders whatever facilityPass, passTypes, searchResult and the related
 * fields hold when it runs. The pass-type loaders run API flows through a PassErrorHandler and
 * collect them with an ActivityPassCollector, each given this fragment and a selector number.
 */
package com.seltalor.r1smobile.activities.pass

import android.text.SpannableString
import android.text.SpannableStringBuilder
import android.text.method.LinkMovementMethod
import android.view.View
import androidx.core.content.ContextCompat
import androidx.core.text.HtmlCompat
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import app.campground.detail.ViewBindingCampgroundFragment
import binding.FragmentActivityPassBinding
import com.seltalor.r1smobile.R
import com.seltalor.r1smobile.api.base.handleErrors
import com.seltalor.r1smobile.api.getActivityPassesAPI
import com.seltalor.r1smobile.model.ActivityPassType
import com.seltalor.r1smobile.model.EntityMediaResponse
import com.seltalor.r1smobile.model.FacilityPass
import com.seltalor.r1smobile.model.SearchResultItemData
import com.seltalor.r1smobile.utilities.canUse
import com.seltalor.r1smobile.utilities.configStatusBarIcons
import com.seltalor.r1smobile.utilities.dates.parseDateStringUTC
import com.seltalor.r1smobile.utilities.dates.removeTime
import com.seltalor.r1smobile.utilities.fetchShowPrimaryEntityImage
import com.seltalor.r1smobile.utilities.formatBreakLine
import com.seltalor.r1smobile.utilities.requiresAppCompactActivity
import app.maplist.ExpandableItem
import app.maplist.ExpandableItemAdapter
import com.seltalor.r1smobile.utilities.takeHtml
import java.util.Date
import kotlinx.coroutines.launch
import app.venue.ui.RefreshListener
import app.pass.ActivityPassCollector
import app.pass.ActivityPassInflater
import pass.ActivityPassViewModel
import app.pass.FragmentMenuProvider
import app.pass.PassAppBarOffsetListener
import app.pass.PassClickListener
import pass.PassErrorHandler
import pass.PassMediaFailureHandler
import app.pass.PassMediaLoader
import pass.PassTypeAdapter
import pass.ReadMoreClickListener
import shared.logScreenView
import app.pass.ActivityPassLoader
import app.pass.GuestViewModel
import com.seltalor.r1smobile.model.Alert
import com.seltalor.r1smobile.model.EntityMediaItem

/**
 * Holds mutable, public state that bindPassDetails and updateSectionVisibility read, so the shown
 * values depend on what those fields hold when the methods run.
 */
class ActivityPassFragment : ViewBindingCampgroundFragment<FragmentActivityPassBinding>(ActivityPassInflater) {
    var facilityPass: FacilityPass? = null
    var passTypes: List<ActivityPassType>? = null
    var extraPassTypes: List<ActivityPassType>? = null
    var searchResult: SearchResultItemData? = null
    var mediaResponse: EntityMediaResponse? = null
    /**
     * Read from the intent's "openHomeOnBack" extra in onViewCreated and false when the extra is
     * absent.
     */
    var openHomeOnBack: Boolean = false
    var pendingRefresh: Boolean = false
    var viewModel: ActivityPassViewModel? = null
    /**
     * Stays empty when the intent has no "facilityId" extra, and that value is still passed on
     * unchanged to the API calls, the image fetch and screen logging.
     */
    var facilityId: String = ""
    /**
     * Only an explicit false lets updateSectionVisibility show the passes container, so null hides
     * it just as true does.
     */
    var showPasses: Boolean? = false
    var fallbackPasses: List<EntityMediaItem> = emptyList()
    var passes: List<Alert> = emptyList()
    var passName: String = ""
    var passSubtitle: String = ""
    override val usesToolbar: Boolean = true

    /**
     * The online and offline loaders differ only in the API call and in selector 0 versus 1, which
     * is passed to both the error handler and the collector.
     */
    suspend fun loadPassTypes() {
        getActivityPassesAPI().getActivityPassTypes(facilityId)
            .handleErrors(PassErrorHandler(this, 0))
            .collect(ActivityPassCollector(this, 0))
    }

    suspend fun loadOfflinePassTypes() {
        getActivityPassesAPI().getActivityPassTypesOffline(facilityId)
            .handleErrors(PassErrorHandler(this, 1))
            .collect(ActivityPassCollector(this, 1))
    }

    override fun onResume() {
        super.onResume()
        // Zero clears any system UI visibility flags an earlier screen may have left on the shared
        // window.
        activity?.window?.decorView?.systemUiVisibility = 0
        // passName and passSubtitle are only set in bindPassDetails, so a resume before the first
        // bind logs them as empty strings.
        logScreenView(titleHeader = passName, titleSubHeader = passSubtitle, screen = facilityId)
    }

    override fun onViewCreated(view: View) {
        // Scoped to the activity rather than the fragment, so it is the same instance any other
        // fragment of that activity gets.
        viewModel = ViewModelProvider(requireActivity())[ActivityPassViewModel::class.java]

        facilityId = activity?.intent?.getStringExtra("facilityId") ?: ""
        activity?.intent?.let { openHomeOnBack = it.getBooleanExtra("openHomeOnBack", false) }

        // The numbers select which action each shared listener class performs for this fragment.
        binding?.content?.alertView?.setOnClickListener(PassClickListener(this, 0))
        binding?.heroImage?.setOnClickListener(PassClickListener(this, 1))
        binding?.content?.swipeRefresh?.setOnRefreshListener(RefreshListener(this, 2))
        binding?.content?.header?.actionButton?.setOnClickListener(PassClickListener(this, 2))
        binding?.buyButton?.setOnClickListener(PassClickListener(this, 3))
        binding?.content?.header?.rateView?.setOnClickListener(PassClickListener(this, 4))
        binding?.appBar?.addOnOffsetChangedListener(PassAppBarOffsetListener(this, 0))
        binding?.toolbar?.setNavigationIcon(R.drawable.ic_back)
        binding?.toolbar?.setNavigationContentDescription(R.string.cd_menu_go_back)

        // The bar is hidden, replaced by this layout's toolbar and then shown again, and only then
        // is the up arrow enabled on the new bar.
        requiresAppCompactActivity()?.supportActionBar?.hide()
        requiresAppCompactActivity()?.setSupportActionBar(binding?.toolbar)
        requiresAppCompactActivity()?.supportActionBar?.show()
        requiresAppCompactActivity()?.supportActionBar?.setDisplayHomeAsUpEnabled(true)
        requiresAppCompactActivity()?.addMenuProvider(FragmentMenuProvider(this, 0), viewLifecycleOwner)
        activity?.configStatusBarIcons(true)

        loadPassDetails()
    }

    fun loadPassDetails() {
        // The spinner is turned off again only in bindPassDetails.
        binding?.content?.swipeRefresh?.isRefreshing = true

        lifecycleScope.launch { loadActivityPass() }
        fetchShowPrimaryEntityImage(activity, facilityId, "asset", binding?.heroImage,
            PassMediaLoader(this, 1), PassMediaFailureHandler(0))
    }

    fun bindPassDetails() {
        // Returns before touching any view when canUse yields null, so in that case the refresh
        // spinner stays on.
        val currentActivity = canUse(activity) ?: return

        // Purchase needs a pass that is not field-sales only, an on-sale date that has passed
        // (if any) and at least one pass that is not offline-only
        val types = passTypes
        val onSaleDate = facilityPass?.onSaleDate
        // For example, two pass types whose durations both contain "-offline" give a count of 2,
        // equal to the size 2, so purchase is disabled; a null passTypes or a future on-sale date
        // also disables it.
        val enablePurchase = types != null &&
            types.any { it.features?.isFieldSales != true } &&
            (onSaleDate == null || onSaleDate.parseDateStringUTC()?.removeTime()?.let { Date().after(it) } == true) &&
            passTypes?.count { it.duration?.contains("-offline") ?: false } != passTypes?.size

        // Stays null when the fragment has no activity, which clears the button background.
        val drawable = activity?.let {
            ContextCompat.getDrawable(it,
                if (enablePurchase) R.drawable.button_top_rounded else R.drawable.button_top_rounded_disabled)
        }
        binding?.buyButton?.background = drawable
        binding?.buyButton?.isEnabled = enablePurchase
        binding?.content?.swipeRefresh?.isRefreshing = false
        binding?.content?.header?.messageText?.visibility = View.GONE

        passName = facilityPass?.name ?: ""
        val cityState = searchResult?.cityState ?: ""
        // For example, name "Lake Park" and cityState "Denver, CO" give "Lake Park | Denver, CO",
        // while an empty cityState leaves "Lake Park " with a trailing space.
        passSubtitle = "${searchResult?.name ?: ""} ${if (cityState.isNotEmpty()) "| $cityState" else ""}"
        binding?.titleText?.text = passName
        binding?.content?.header?.subtitleText?.text = passSubtitle

        val overview = facilityPass?.overview ?: ""
        if (overview.isEmpty()) {
            binding?.content?.header?.readMoreText?.visibility = View.GONE
            binding?.content?.header?.overviewText?.visibility = View.GONE
        } else if (overview.length > 325) {
            // Long overviews are cut short and expanded through the read-more link
            val shortOverview = overview.takeHtml(325) + " ..."
            binding?.content?.header?.overviewText?.text = HtmlCompat.fromHtml(shortOverview, 0)
            binding?.content?.header?.readMoreText?.visibility = View.VISIBLE
            // Receives both texts, e.g. a 400-character overview becomes at most its first 325 characters (no tag or entity cut open)
            // plus " ...".
            binding?.content?.header?.readMoreText?.setOnClickListener(
                ReadMoreClickListener(this, currentActivity, shortOverview, overview))
        } else {
            binding?.content?.header?.readMoreText?.visibility = View.GONE
            binding?.content?.header?.overviewText?.text = HtmlCompat.fromHtml(overview, 0)
        }
        // Makes links inside the rendered overview HTML respond to taps.
        binding?.content?.header?.overviewText?.movementMethod = LinkMovementMethod.getInstance()

        val list = ArrayList<ExpandableItem>()
        // The fees section is added only when at least one pass type is loaded.
        if (!passTypes.isNullOrEmpty()) {
            val feesTitle = currentActivity.getString(R.string.fees_title)
            val adapter = PassTypeAdapter(0)
            adapter.setItems(passTypes ?: emptyList())
            list.add(ExpandableItem(feesTitle, adapter))
        }

        // Each paragraph of each entry becomes one list item prefixed with two non-breaking
        // spaces; entries with null paragraphs add nothing, but an empty needToKnow list still
        // adds the section holding just "<ul></ul>".
        facilityPass?.contents?.needToKnow?.let { needToKnow ->
            val spn = SpannableStringBuilder()
            spn.append("<ul>")

            for (item in needToKnow) {
                for (paragraph in item.paragraphs ?: emptyList()) {
                    spn.append("<li>\u00A0\u00A0" + paragraph.formatBreakLine() + "</li>")
                }
            }

            spn.append("</ul>")

            val value = SpannableString.valueOf(spn)
            val needToKnowTitle = currentActivity.getString(R.string.need_to_know)
            list.add(ExpandableItem(needToKnowTitle, value))
        }
        // A new adapter is built on every bind, so a refresh rebuilds both sections from the
        // current fields.
        binding?.content?.expandableList?.setAdapter(ExpandableItemAdapter(currentActivity, list))
    }

    /**
     * For example, showPasses false and three extra pass types show the container, while zero or
     * null extra types hide it.
     */
    fun updateSectionVisibility() {
        binding?.content?.passesContainer?.let { container ->
            val shouldShow = showPasses == false && (extraPassTypes?.size ?: 0) > 0
            container.visibility = if (shouldShow) View.VISIBLE else View.GONE
        }
    }

    val passId: String get() = facilityId

    var hideScanAndPayBanner: Boolean? = null

    /**
     * Each access builds a new provider, but it returns the same activity-scoped instance every
     * time.
     */
    val guestViewModel: GuestViewModel get() = ViewModelProvider(requireActivity())[GuestViewModel::class.java]

    /** Loads the pass, then the search result of its place, then its pass types; then its ratings and alerts. */
    suspend fun loadActivityPass() = ActivityPassLoader(this, 1).load()

    suspend fun loadActivityPassTypes() = loadPassTypes()
}
