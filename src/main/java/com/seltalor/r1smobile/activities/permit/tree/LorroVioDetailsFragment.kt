/*
 * Shows the details of one tree permit in an app-bar screen with view binding. The screen has a
 * header with the description and an expandable list of sections. onViewCreated takes permitId
 * from the launching intent if none is set, then wires the buttons, the group-expand listener,
 * pull-to-refresh and the toolbar. onStart and pull-to-refresh call fetchPermit, which shows the
 * refresh spinner and runs PermitCoroutine on the lifecycle scope. populateViews reads the shared
 * fields permit, permitTypes, seasons and searchResult, so these must be set before it runs. It
 * adds the header once, rebuilds the section adapter, stops the spinner and launches
 * PermitCoroutine again.
 */
package com.seltalor.r1smobile.activities.permit.tree

import com.seltalor.r1smobile.model.Alert
import android.os.Bundle

import android.content.Context
import android.content.Intent
import android.text.SpannableString
import android.text.SpannableStringBuilder
import android.text.method.LinkMovementMethod
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.app.AppCompatDelegate
import androidx.core.content.ContextCompat
import androidx.core.text.HtmlCompat
import androidx.lifecycle.lifecycleScope
import app.binding.RatingBinding
import app.binding.LorroVioBinding
import app.campground.detail.ViewBindingCampgroundFragment
import app.maplist.ExpandableItem
import app.maplist.ExpandableItemAdapter
import app.lorrovio.DescriptionToggleClickListener
import app.lorrovio.PermitActionClickListener
import app.lorrovio.PermitDetailsBindingInflater
import app.lorrovio.PermitGroupExpandListener
import app.lorrovio.PermitMapLinkClickListener
import app.list.adapters.IndexListener
import app.permit.work.PermitCoroutine
import app.ui2.openImageGallery
import app.ui2.ScreenTitles
import com.seltalor.r1smobile.R
import com.seltalor.r1smobile.activities.pdf.PdfRenderActivity
import com.seltalor.r1smobile.api.configuration
import com.seltalor.r1smobile.model.Favorite
import com.seltalor.r1smobile.model.SearchResultItemData
import com.seltalor.r1smobile.model.LorroVio
import com.seltalor.r1smobile.model.LorroVioSeason
import com.seltalor.r1smobile.model.LorroVioType
import com.seltalor.r1smobile.model.hasRatings
import com.seltalor.r1smobile.model.ratingContentDescription
import com.seltalor.r1smobile.model.ratingValue
import com.seltalor.r1smobile.utilities.formatBreakLine
import com.seltalor.r1smobile.utilities.formatPhoneToLinks
import com.seltalor.r1smobile.utilities.formatToMoney
import com.seltalor.r1smobile.utilities.humanize
import com.seltalor.r1smobile.utilities.orEmpty
import com.seltalor.r1smobile.utilities.orFalse
import com.seltalor.r1smobile.utilities.takeHtml
import com.seltalor.r1smobile.utilities.toPhotoGallery
import com.seltalor.r1smobile.utilities.trackEcommerceEventViewItem
import com.seltalor.r1smobile.utilities.dates.formatWeekDayMonthDayYear
import com.seltalor.r1smobile.utilities.dates.parseDateStringUTC
import com.seltalor.r1smobile.views.toolbar.AppBarBlurLayout
import kotlin.jvm.internal.Ref
import kotlin.math.roundToInt
import kotlinx.coroutines.launch
import java.util.Date

/**
 * Implements IndexListener through onPositionChanged, which opens the image gallery at the chosen
 * position.
 */
@Suppress("TooManyFunctions")
class LorroVioDetailsFragment : ViewBindingCampgroundFragment<LorroVioBinding>(PermitDetailsBindingInflater()), IndexListener {

    var searchResult: SearchResultItemData? = null
    /**
     * Read by populateViews for the title, the sale date, the description and the need-to-know,
     * maps, trip-planning and contact sections.
     */
    var permit: LorroVio? = null
    /**
     * Keyed by the same ids as seasons; populateViews looks up each season's type by its season
     * key.
     */
    var permitTypes: Map<String, LorroVioType>? = null
    var seasons: Map<String, LorroVioSeason>? = null
    /**
     * Kept by populateViews as the earliest start date among non-past seasons whose type has a
     * non-blank name; a null value is replaced by the next such season's start date.
     */
    var earliestStartDate: Date? = null
    /**
     * Set true once the description header is in the list; onStart clears it, so the view lookup
     * of descriptionToggleViewMore in populateViews is what stops a second header after a restart.
     */
    var detailsHeaderAdded = false
    /**
     * Treated as unset when blank or when it is the two-character text of a pair of double quotes;
     * onViewCreated then fills it from the intent extra "permitId".
     */
    var permitId = ""
    var photos: List<Alert> = emptyList()
    /**
     * Filled with permitName when the header is built, and joined to it in the gallery's screen
     * name, e.g. "Pine Ridge" and "Forest Permit" give "Pine Ridge, Forest Permit".
     */
    var subLabelText: String = ""
    var permitName: String = ""

    override val toolbarLayout: AppBarBlurLayout?
        get() = binding?.toolbar

    /**
     * Built on first read from whatever searchResult holds at that moment, and never rebuilt
     * afterwards.
     */
    override val favorite: Favorite get() = favoriteLazy.value
    override val menuResId: Int? get() = menuRes

    override fun onFavoriteUpdated() {
        // Share permit url through a chooser.
        val permitUrl: String = configuration.EXTERNAL_URL + "/tree-permits/" + permitId
        val shareIntent = Intent()
        shareIntent.action = Intent.ACTION_SEND
        shareIntent.type = "text/plain"
        shareIntent.putExtra(Intent.EXTRA_TEXT, permitUrl)
        startActivity(Intent.createChooser(shareIntent, "Share " + searchResult?.name + " to..."))
    }

    override fun onStart() {
       super.onStart()
        // Cleared on each start so that populateViews may add the header again, unless one is
        // already in the view.
        detailsHeaderAdded = false
        // Runs on every start, so the screen reloads each time it returns to the foreground.
        fetchPermit()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The check runs after super.onViewCreated, and an id set before the view exists is kept.
        if (permitId.isBlank() || permitId == "\"\"") {
            activity?.intent?.getStringExtra("permitId")?.let { permitId = it }
        }

        // The find button, buy button and rate view share one listener type and pass it the
        // numbers 0, 1 and 2 respectively.
        binding?.details?.find?.setOnClickListener(
            PermitActionClickListener(
                this, 0
            )
        )
        binding?.buyPermit?.setOnClickListener(
            PermitActionClickListener(
                this, 1
            )
        )
        binding?.details?.content?.setOnGroupExpandListener(
            PermitGroupExpandListener(
                this
            )
        )
        // Pull-to-refresh reruns the same load as onStart; populateViews turns the spinner off
        // again.
        binding?.details?.detailsLayout?.setOnRefreshListener {
            fetchPermit()
        }
        (binding?.details?.ratingLayout as? RatingBinding)?.let {
            it.rateView?.setOnClickListener(
            PermitActionClickListener(
                this, 2
            )
                )
        }
        setupToolbar(this)
    }

    override fun onPositionChanged(position: Int) {
        // The gallery opens at the tapped position, unsorted, with previews and heroes on, and
        // with the screen name built from permitName and subLabelText.
        val screenTrackingData = Bundle()
        screenTrackingData.putString("screenName", permitName.plus(", ").plus(subLabelText))
        screenTrackingData.putInt("position", position)
        screenTrackingData.putBoolean("shouldSortImages", false)
        screenTrackingData.putBoolean("showPreview", true)
        screenTrackingData.putBoolean("showHeroes", true)
        val images = toPhotoGallery(mediaHolder.mediaList)
        openImageGallery(activity, images, screenTrackingData)
    }

    private val menuRes: Int = R.menu.share_menu

    /**
     * If searchResult is still null on first access, the favorite gets an empty id and null item,
     * and the lazy value keeps them.
     */
    private val favoriteLazy = lazy {
        Favorite(
            activity,
            "campground",
            "PERMIT",
            searchResult?.id ?: "",
            searchResult,
            searchResult?.name ?: "",
            searchResult?.completeAddress ?: "")
    }

    fun openDocument(name: String?, url: String?) {
        // Does nothing unless both name and url are non-empty; otherwise it opens the PDF viewer
        // with them.
        if (!url.isNullOrEmpty() && !name.isNullOrEmpty()) {
            startActivity(PdfRenderActivity.createPdfIntent(name, url, activity, null))
        }
    }
    fun fetchPermit() {
        // Turns the spinner on before launching; populateViews turns it off at its end.
        binding?.details?.detailsLayout?.isRefreshing = true
        lifecycleScope.launch(block = PermitCoroutine(this))
    }

    fun populateViews() {
        binding?.toolbar?.title = permit?.name
        // Enabled only when at least one permit type exists and onSale parses to a moment before
        // now. For example, a sale date of yesterday enables the button, while a missing or
        // unparsable date gives null, which orFalse turns to false.
        binding?.buyPermit?.isEnabled = !permitTypes.isNullOrEmpty() && (permit?.onSale?.let { parseDateStringUTC(it) }?.before(Date())).orFalse()

        (binding?.details?.ratingLayout as? RatingBinding)?.rateView?.let {
            // Hidden unless searchResult has ratings; a null searchResult also hides it.
            it.visibility = if (searchResult?.hasRatings.orFalse()) View.VISIBLE else View.GONE
            it.ratingValue = searchResult?.ratingValue ?: ""
            it.ratingContentDescription = searchResult?.ratingContentDescription.orEmpty()
        }

        val inflater = activity?.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as? LayoutInflater
        // Two guards, because onStart resets the flag while the header added to the list earlier
        // may still be in the view.
        if (!detailsHeaderAdded && this.view?.findViewById<View>(R.id.descriptionToggleViewMore) == null) {
            val headerLayout: View? = inflater?.inflate(R.layout.view_permit_header, null, false)
            // Header texts come from searchResult, not from permit; a null searchResult leaves
            // them empty.
            permitName = searchResult?.name.orEmpty()
            subLabelText = searchResult?.getSubLabelText(false).orEmpty()

            binding?.details?.title?.text = permitName
            binding?.details?.fees?.text = subLabelText
            ScreenTitles.trackScreen(
                this,
                permitName,
                subLabelText,
                permit?.id
            )
            trackEcommerceEventViewItem(
                activity,
                permit?.id.orEmpty(),
                "$permitName, $subLabelText",
                "PERMIT",
                permit?.id.orEmpty()
            )
            val longDescription = headerLayout?.findViewById<TextView>(R.id.longDescription)
            val descriptionToggleViewMore = headerLayout?.findViewById<TextView>(R.id.descriptionToggleViewMore)
            // Wraps each paragraph in its own p tags, e.g. ["a", "b"] becomes "<p>a</p><p>b</p>",
            // before formatBreakLine; with no overview the text is empty.
            val longDescriptionText = permit?.overview?.paragraphs?.joinToString(separator = "</p><p>", prefix = "<p>", postfix = "</p>") {
                it
            }?.formatBreakLine().orEmpty()
            // The 300 limit counts HTML markup as well as visible text. A 450-character string
            // shows at most its first 300 characters (no tag or entity cut open) plus " ...", and the listener receives
            // both the short and full text.
            if (longDescriptionText.length > 300) {
                val shortDescriptionText = longDescriptionText.takeHtml(300).plus(" ...")
                longDescription?.text = HtmlCompat.fromHtml(shortDescriptionText, HtmlCompat.FROM_HTML_MODE_LEGACY)
                descriptionToggleViewMore?.visibility = View.VISIBLE
                descriptionToggleViewMore?.setOnClickListener(
                    DescriptionToggleClickListener(
                        descriptionToggleViewMore, this, longDescription, shortDescriptionText, longDescriptionText
                    )
                )
            } else {
                descriptionToggleViewMore?.visibility = View.GONE
                longDescription?.text = HtmlCompat.fromHtml(longDescriptionText, HtmlCompat.FROM_HTML_MODE_LEGACY)
            }
            // Lets taps on links inside the rendered description open them.
            longDescription?.movementMethod = LinkMovementMethod.getInstance()

            headerLayout?.let {
                binding?.details?.content?.addHeaderView(it)
            }
            // Only set after the header is in the list, so a missing inflater or layout still ends
            // with the flag true.
            detailsHeaderAdded = true
        }

        // Sections are appended in this order: season times, need to know, maps, how to plan the
        // trip, contact us; empty ones are left out.
        val generalListModel = ArrayList<ExpandableItem>()

        // Season rows are built only when both maps are present.
        if (seasons != null && permitTypes != null) {
            val seasonTimeLayout: View? = inflater?.inflate(R.layout.view_expandable_item, null, false)
            val expandableItemContainer: LinearLayout? = seasonTimeLayout?.findViewById(R.id.expandable_item_container)
            // Clears any children of the container, so it holds only the rows added below.
            expandableItemContainer?.removeAllViews()
            var itemAdded = false
            seasons?.forEach { (id, season) ->
                if (season.isPast.not()) {
                    val permitType = permitTypes?.get(id)
                    permitType?.name?.let {
                        if (it.isNotBlank()) {
                            if (earliestStartDate == null) {
                                earliestStartDate = season.startDate
                            } else {
                                season.startDate?.let { startDate ->
                                    if (startDate.before(earliestStartDate)) {
                                        earliestStartDate = season.startDate
                                    }
                                }
                            }
                            val detailsLayout: View? = inflater?.inflate(R.layout.view_permit_season_time, null, false)
                            val permitTypeName = detailsLayout?.findViewById<TextView>(R.id.permitTypeName)
                            val permitSeasonTime = detailsLayout?.findViewById<TextView>(R.id.permitSeasonTime)
                            val permitTreeAllotment = detailsLayout?.findViewById<TextView>(R.id.permitTreeAllotment)
                            val permitPrice = detailsLayout?.findViewById<TextView>(R.id.permitPrice)
                            permitTypeName?.text = permitType?.name
                            val startDate = season.startDate?.formatWeekDayMonthDayYear()
                            val endDate = season.endDate?.formatWeekDayMonthDayYear()
                            permitSeasonTime?.text = "$startDate - $endDate"
                            // A missing tree limit shows as 0.
                            permitTreeAllotment?.text = (permitType?.maxTrees ?: 0).toString()
                            // Shows the formatted price followed by " / per tree".
                            permitPrice?.text = "${permitType?.price?.formatToMoney()} / per tree"
                            expandableItemContainer?.addView(detailsLayout)
                            itemAdded = true
                        }
                    }
                }
            }
            // The section is added only if at least one season passed the filters above.
            if (itemAdded && seasonTimeLayout != null) {
                generalListModel.add(
                    ExpandableItem(
                        seasonTimeLayout,
                        activity?.getString(R.string.season_times) ?: ""
                    )
                )
            }
        }

        // Uses let, not ?.let, so a missing list reaches the block as null and is rejected by the
        // emptiness check.
        permit?.needToKnow?.needToKnow.let { items ->
            if (items.isNullOrEmpty().not()) {
                val stringBuilder = SpannableStringBuilder()
                items?.forEach {
                    // Two known keys map to localized titles; any other title is humanized.
                    val title = when (it.title) {
                        "selecting-tree" -> { activity?.getString(R.string.selecting_tree) }
                        "where-to-cut" -> { activity?.getString(R.string.where_to_cut) }
                        else -> { it.title?.humanize() }
                    }
                    // Each item becomes "<b>title</b><ul><li>p1</li><li>p2</li></ul>", and all
                    // items are concatenated into one section body.
                    stringBuilder.append("<b>".plus(title).plus("</b>"))
                    stringBuilder.append(
                        "<ul>" + it.paragraphs?.joinToString(
                            separator = "</li><li>",
                            prefix = "<li>",
                            postfix = "</li>"
                        ) { str ->
                            str
                        } + "</ul>"
                    )
                }
                generalListModel.add(
                    ExpandableItem(
                        activity?.getString(R.string.need_to_know) ?: "",
                        SpannableString.valueOf(stringBuilder)
                    )
                )
            }
        }
        permit?.let { permitDetails ->
            permitDetails.maps?.let { mapList ->
                if (mapList.isNotEmpty()) {
                    // Like the season section, each map gets its own row in a cleared container,
                    // but here one map is enough to add the section.
                    val mapLayout: View? = inflater?.inflate(R.layout.view_expandable_item, null, false)
                    val expandableItemContainer: LinearLayout? = mapLayout?.findViewById(R.id.expandable_item_container)
                    expandableItemContainer?.removeAllViews()
                    mapList.forEach { mapItem ->
                        val detailsLayout: View? = inflater?.inflate(
                            R.layout.view_permit_map,
                            null,
                            false
                        )
                        val permitMapName = detailsLayout?.findViewById<TextView>(R.id.permitMapName)
                        val permitMapSize = detailsLayout?.findViewById<TextView>(R.id.permitMapSize)
                        val permitMapIcon = detailsLayout?.findViewById<ImageView>(R.id.permitMapIcon)
                        permitMapName?.text = mapItem.name
                        // Only an explicit night-mode setting selects the dark color; any other
                        // default mode uses the blue accent.
                        if (AppCompatDelegate.getDefaultNightMode() == AppCompatDelegate.MODE_NIGHT_YES) {
                            activity?.let { act -> permitMapName?.setTextColor(ContextCompat.getColor(act, R.color.recstore_500_dark)) }
                        } else {
                            activity?.let { act -> permitMapName?.setTextColor(ContextCompat.getColor(act, R.color.accent_blue)) }
                        }
                        // Rounds the size to a whole number, e.g. 12.6 gives "13kb".
                        permitMapSize?.text = mapItem.fsize?.roundToInt().toString() + "kb"
                        if (AppCompatDelegate.getDefaultNightMode() == AppCompatDelegate.MODE_NIGHT_YES) {
                            activity?.let { act -> permitMapSize?.setTextColor(ContextCompat.getColor(act, R.color.recstore_500_dark)) }
                        } else {
                            activity?.let { act -> permitMapSize?.setTextColor(ContextCompat.getColor(act, R.color.accent_blue)) }
                        }
                        // The name, size and icon each get their own listener for the same map,
                        // with the numbers 1, 2 and 0.
                        permitMapName?.setOnClickListener(
                            PermitMapLinkClickListener(
                                this,
                                mapItem,
                                1
                            )
                        )
                        permitMapSize?.setOnClickListener(
                            PermitMapLinkClickListener(
                                this,
                                mapItem,
                                2
                            )
                        )
                        permitMapIcon?.setOnClickListener(
                            PermitMapLinkClickListener(
                                this,
                                mapItem,
                                0
                            )
                        )
                        expandableItemContainer?.addView(detailsLayout)
                    }
                    if (mapLayout != null) {
                        generalListModel.add(
                            ExpandableItem(
                                mapLayout,
                                activity?.getString(R.string.maps) ?: ""
                            )
                        )
                    }
                }
            }
        }

        // Builds the body the same way as the need-to-know section, with its own title keys.
        permit?.planningYourTrip?.howToPlanYourTrip?.takeIf { it.isNotEmpty() }?.let { items ->
            val stringBuilder = SpannableStringBuilder()
            items.forEach {
                val title = when (it.title) {
                    "plan-trip" -> { activity?.getString(R.string.plan_trip) }
                    "cut-tips" -> { activity?.getString(R.string.cut_tips) }
                    else -> { it.title?.humanize() }
                }
                stringBuilder.append("<b>".plus(title).plus("</b>"))
                stringBuilder.append(
                    "<ul>" + it.paragraphs?.joinToString(
                        separator = "</li><li>",
                        prefix = "<li>",
                        postfix = "</li>"
                    ) { str ->
                        str
                    } + "</ul>"
                )
            }
            generalListModel.add(
                ExpandableItem(
                    activity?.getString(R.string.how_to_tree) ?: "",
                    SpannableString.valueOf(stringBuilder)
                )
            )
        }

        // Each contact adds a bold name, then an address paragraph if present, then a city line if
        // both city and state are present.
        permit?.contactUs?.takeIf { it.isNotEmpty() }?.let { contacts ->
            val stringBuilder = SpannableStringBuilder()
            contacts.forEach {
                stringBuilder.append("<b>".plus(it.name).plus("</b>"))
                if (it.address.isNullOrEmpty().not()) {
                    stringBuilder.append("<p>".plus(it.address).plus("</p>"))
                }
                if (it.city.isNullOrEmpty().not() && it.state.isNullOrEmpty().not()) {
                    // The zip code is optional; if it is empty, the line ends after the state and
                    // a space.
                    stringBuilder.append("<p>${it.city.orEmpty()}, ${it.state.orEmpty()} ${it.zipcode.orEmpty()}</p>")
                }
                if (it.phoneNumber.isNullOrEmpty().not()) {
                    // The phone number passes through formatPhoneToLinks, and a line break follows
                    // it to separate one contact from the next.
                    stringBuilder.append("<p>".plus(it.phoneNumber?.let { phone -> formatPhoneToLinks(phone) }).plus("</p><br/>"))
                }
            }
            generalListModel.add(
                ExpandableItem(
                    activity?.getString(R.string.contact_us) ?: "",
                    SpannableString.valueOf(stringBuilder)
                )
            )
        }

        // The adapter is replaced on every call, so the list always shows the newest sections;
        // without an activity the old adapter stays.
        activity?.let {
            binding?.details?.content?.setAdapter(ExpandableItemAdapter(it, generalListModel))
        }

        // This ends the spinner turned on by fetchPermit.
        binding?.details?.detailsLayout?.isRefreshing = false
        val needRequest = Ref.BooleanRef()
        // The coroutine is launched again, this time with a new BooleanRef that starts out false.
        lifecycleScope.launch(block = PermitCoroutine(this, needRequest))
    }

}


/** The favorite of the tree permit [id] (entity type [type]); the screen's context, category, item, name and address are not part of it. */
private fun Favorite(context: Context?, category: String, type: String, id: String, item: SearchResultItemData?, name: String, address: String): Favorite =
    Favorite(entityId = id, entityType = type)

/**
 * This is the address given to the favorite; it is the item's city and state only.
 */
private val SearchResultItemData.completeAddress: String get() = cityState
