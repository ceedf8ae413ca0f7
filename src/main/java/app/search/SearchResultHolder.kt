package app.search

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.view.View
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import app.binding.BaseDetailBinding
import app.binding.BaseRowHolder
import app.binding.BaseTextViewHolder
import app.list.adapters.ClickableViewHolder
import listeners.PassItem
import listeners.SearchResultHost
import app.photos.LazyViewSupplier
import app.search.ui2.IntentFactory
import app.search.ui2.StringUtils
import app.jalvelor.FragmentTourData
import app.tour.list.TourDetailParams
import app.ui2.TourDetailIntents
import com.seltalor.r1smobile.R
import com.seltalor.r1smobile.activities.account.login.LoginSignupComposeActivity
import com.seltalor.r1smobile.activities.pass.search.PassSearchActivity
import com.seltalor.r1smobile.activities.permit.tree.search.SearchLorroVioActivity
import com.seltalor.r1smobile.activities.torsatia.detail.tour.ElmeNoActivity
import com.seltalor.r1smobile.activities.torsatia.list.TorsaTiaListFragment
import com.seltalor.r1smobile.activities.tour.list.TourListFragment
import com.seltalor.r1smobile.activities.venue.item.VenueItemActivity
import com.seltalor.r1smobile.activities.venue.list.VenueListFragment
import com.seltalor.r1smobile.api.getAccountAPI
import com.seltalor.r1smobile.api.getConfiguration
import com.seltalor.r1smobile.model.FacilityPass
import com.seltalor.r1smobile.model.FacilityPassState
import com.seltalor.r1smobile.model.SearchResultItemData
import com.seltalor.r1smobile.model.Tour
import com.seltalor.r1smobile.model.Venue
import com.seltalor.r1smobile.utilities.finishActivity
import com.seltalor.r1smobile.utilities.highlightedText
import com.seltalor.r1smobile.utilities.startActivityAnimated
import com.seltalor.r1smobile.utilities.dates.ticketsAvailDate
import java.util.Date
import venue.list.VenueAvailabilityBanner

/**
 * ViewHolder for search results and list rows; [kind] selects the row type.
 */
class SearchResultHolder : ClickableViewHolder {
    // Kinds 0-3: the click listener. Kinds 4-6: the bound tour or venue.
    private var listener: Any? = null

    // Kinds 0-3: the bound item. Kinds 4-6: the lazily created row binding.
    private lateinit var item: Any
    /**
     * Kinds 0-3 hold the row view here, and bind casts it to View or TextView. Kinds 4-6 hold the
     * list fragment, and onClick reads its activity, ids and subtitles from it.
     */
    private val host: Any

    /**
     * Constructor for single site pass.
     */
    constructor(query: String, view: View, listener: LoginNavigation?) : super(view) {
        kind = 1
        host = view
        // For kinds 0-3 the query string becomes argument, and bind passes it to highlightedText
        // and to the nested adapters.
        argument = query
        this.listener = listener
    }

    /**
     * Constructor for a permit result group.
     */
    constructor(query: String, view: View, listener: SearchLorroVioActivity?) : super(view) {
        kind = 2
        host = view
        argument = query
        this.listener = listener
    }

    /**
     * Constructor for a single permit result.
     */
    constructor(query: String, view: View, listener: SearchResultHost?) : super(view) {
        kind = 3
        host = view
        argument = query
        this.listener = listener
    }

    /**
     * Constructor for a site pass group.
     */
    constructor(query: String, view: View, listener: PassSearchActivity?) : super(view) {
        // Kind 0 and kind 1 share a listener at runtime. Bind hands this PassSearchActivity to
        // PassListAdapter as a LoginNavigation, and the kind 1 click casts a LoginNavigation back
        // to PassSearchActivity.
        kind = 0
        host = view
        argument = query
        this.listener = listener
    }

    /**
     * Constructor for a venue row.
     */
    constructor(context: FragmentActivity, view: View, delegate: VenueListFragment) : super(view) {
        kind = 6
        // Kind 6 keeps the activity as argument because bind casts it to Context for
        // VenueAvailabilityBanner. Kinds 4 and 5 instead cast argument to Fragment.
        argument = context
        host = delegate
        // The Lazy defers creating the row binding until bind first reads its value. Later binds
        // of this recycled holder reuse the same cached instance.
        item = lazy(LazyViewSupplier(5, view))
    }

    /**
     * Constructor for a timed entry tour row.
     */
    constructor(
        fragment: TorsaTiaListFragment,
        view: View,
        delegate: TorsaTiaListFragment
    ) : super(view) {
        kind = 4
        argument = fragment
        host = delegate
        item = lazy(LazyViewSupplier(2, view))
    }

    /**
     * Constructor for a tour row.
     */
    constructor(
        fragment: TourListFragment,
        view: View,
        delegate: TourListFragment
    ) : super(view) {
        kind = 5
        argument = fragment
        host = delegate
        item = lazy(LazyViewSupplier(3, view))
    }

    private fun bindView(v: View) {}

    private fun recycleView(v: View) {}

    /**
     * Dispatches on kind. Kinds 4-6 read the model that bind stored in listener, and kinds 1 and 3
     * read item, so a click before the first bind throws.
     */
    override fun onClick(v: View?) {
        when (kind) {
            4 -> {
                val fragment = host as TorsaTiaListFragment
                // The elvis throw makes a click on an unbound tour row fail the same way an unset
                // lateinit would.
                val tour = listener as Tour?
                    ?: throw UninitializedPropertyAccessException("lateinit property item has not been initialized")
                val tourId = tour.tourId
                // A tour without an id opens nothing.
                if (tourId != null) {
                    val intent = Intent(fragment.activity, ElmeNoActivity::class.java)
                    intent.putExtra("facilityId", fragment.facilityId)
                    intent.putExtra("tourId", tourId)
                    intent.putExtra("parentAssetId", fragment.facility?.parentAssetId)
                    intent.putExtra("screenSubName", fragment.screenSubName)
                    // The farthest available date stays null unless the fragment has a
                    // ticketsAvailDates map with an entry for this tourId. For example, a map
                    // holding only another tour's id still sends a null extra.
                    var date: Date? = null
                    val availDates = fragment.ticketsAvailDates
                    if (availDates != null) {
                        val s = availDates[tourId]
                        if (s != null) {
                            date = s.ticketsAvailDate()
                        }
                    }
                    intent.putExtra("farthestDateAvailable", date)

                    val context = fragment.activity
                    // When the fragment is detached its activity is null, so nothing is finished
                    // or started. Otherwise finishActivity runs with RESULT_CANCELED before the
                    // new screen starts.
                    context?.let {
                        fragment.finishActivity(Activity.RESULT_CANCELED)
                        startActivityAnimated(context, intent)
                    }
                }
            }

            5 -> {
                val fragment = host as TourListFragment
                val tour = listener as Tour?
                    ?: throw UninitializedPropertyAccessException("lateinit property item has not been initialized")
                val tourId = tour.tourId
                if (tourId != null) {
                    // Unlike kind 4, the intent comes from TourDetailIntents, and only the parent
                    // screen name is added to it here.
                    val intent = TourDetailIntents.createIntent(fragment.activity, tourId, fragment.facilityId)
                    intent.putExtra("parentScreenName", fragment.parentScreenName)

                    val context = fragment.activity
                    context?.let {
                        fragment.finishActivity(Activity.RESULT_CANCELED)
                        startActivityAnimated(context, intent)
                    }
                }
            }

            6 -> {
                val l = host as VenueListFragment
                val i = listener as Venue?
                    ?: throw UninitializedPropertyAccessException("lateinit property item has not been initialized")
                val venueId = i.id
                // Venues without an id are not clickable in effect.
                if (venueId != null) {
                    val js = l.activity
                    val venueFacilityId = l.venueFacilityId
                    val intent = Intent(js, VenueItemActivity::class.java)
                    intent.putExtra("venueFacilityId", venueFacilityId)
                    intent.putExtra("venueId", venueId)
                    intent.putExtra("screenSubName", l.subtitle)

                    val context = l.activity
                    context?.let {
                        l.finishActivity(Activity.RESULT_CANCELED)
                        startActivityAnimated(context, intent)
                    }
                }
            }

            2 -> {

            }

            3 -> {
                // A null listener turns the click into a no-op.
                val l = listener as SearchResultHost?
                l?.let {
                    val i = item as SearchResultItemData
                    // The kind 3 listener must be a SearchLorroVioActivity, or this cast throws
                    // ClassCastException. No screen opens when the factory returns no intent.
                    val activity = l as SearchLorroVioActivity
                    val intent = IntentFactory.create(activity, i)
                    intent?.let {
                        activity.startActivity(intent)
                    }
                }
            }

            1 -> {
                // The listener is stored as LoginNavigation but must also be a PassSearchActivity,
                // or the next cast throws ClassCastException.
                val l = listener as LoginNavigation?
                l?.let {
                    val i = item as FacilityPass
                    val activity = l as PassSearchActivity
                    // For a pass whose id is 42 the target path is "/sitepass/42".
                    val url = "/sitepass/" + i.id
                    // The login screen opens only when both the account token and the activity's
                    // lastRequestUrl are null or empty. If either is set, the URL is launched
                    // directly.
                    if (StringUtils.isNullOrEmpty(getAccountAPI().accountToken) &&
                        StringUtils.isNullOrEmpty(activity.lastRequestUrl)
                    ) {
                        val loginIntent = Intent(activity, LoginSignupComposeActivity::class.java)
                        // The guest-checkout flag and the return URL are attached only when the
                        // activity allows search. Otherwise login opens without them.
                        if (activity.allowSearch) {
                            loginIntent.putExtra(
                                "showContinueAsGuest",
                                getConfiguration().GUEST_CHECKOUT_ENABLE
                            )
                            loginIntent.putExtra("URL_EXTRA", url)
                        }
                        activity.resultLauncher.launch(loginIntent)
                        // Returning here skips launchUrl, so the pass page is not opened behind
                        // the login screen.
                        return
                    }
                    activity.launchUrl(url)
                }
            }
        }
    }

    /**
     * Each kind accepts one model type. Data of any other type is ignored, and the holder keeps
     * whatever it showed before.
     */
    override fun bind(d: Any?) {
        when (kind) {
            4 -> {
                if (d is Tour) {
                    // The tour is stored in listener because onClick reads it from there.
                    listener = d
                    var binding:  BaseRowHolder? = (item as Lazy<BaseRowHolder?>).value
                    var binding2: BaseRowHolder? = (item as Lazy<BaseRowHolder?>).value
                    if (binding2 != null) {
                        val adapterObsv = argument as Fragment
                        // The data holder pairs the row with the fragment held in argument, giving
                        // the binding access to both the tour and its screen.
                        binding2.setDataHolder(FragmentTourData(adapterObsv, d))
                    }

                    var mapper: BaseRowHolder? = (item as Lazy<BaseRowHolder?>).value
                    if (mapper != null) {
                        // Pending bindings are applied within this call, so the recycled row is
                        // not drawn with the previous tour's data.
                        mapper.executePendingBindings()
                    }
                }
            }

            5 -> {
                if (d is Tour) {
                    listener = d
                    var binding:  BaseDetailBinding? = (item as Lazy<BaseDetailBinding?>).value
                    var binding2: BaseDetailBinding? = (item as Lazy<BaseDetailBinding?>).value
                    if (binding2 != null) {
                        val adapterObsv = argument as Fragment
                        // Kind 5 wraps the tour in TourDetailParams, while kind 4 uses
                        // FragmentTourData for the same role.
                        val data = TourDetailParams(adapterObsv, d)
                        binding2.setDataHolder(data)
                    }

                    var mapper: BaseDetailBinding? = (item as Lazy<BaseDetailBinding?>).value
                    if (mapper != null) {
                        mapper.executePendingBindings()
                    }
                }
            }

            6 -> {
                if (d is Venue) {
                    listener = d
                    var binding:  BaseTextViewHolder? = (item as Lazy<BaseTextViewHolder?>).value
                    var viewBinding: BaseTextViewHolder? = (item as Lazy<BaseTextViewHolder?>).value
                    if (viewBinding != null) {
                        val context = argument as Context
                        // The banner is built from the activity context and the venue, then handed
                        // to the binding as its controller.
                        val data = VenueAvailabilityBanner(context, d)
                        viewBinding.setController(data)
                    }

                    var mapper: BaseTextViewHolder? = (item as Lazy<BaseTextViewHolder?>).value
                    if (mapper != null) {
                        mapper.executePendingBindings()
                    }
                }
            }

            2 -> {
                if (d is PassItem) {
                    // Unlike kinds 4-6, kinds 0-3 keep the model in item and leave listener as the
                    // constructor set it.
                    item = d
                    val groupView = host as View
                    // The group layout must contain R.id.textView, or the !! throws. R.id.passList
                    // is optional, and without it only the label is filled.
                    val label = groupView.findViewById<TextView>(R.id.textView)!!
                    val list = groupView.findViewById<RecyclerView>(R.id.passList)

                    label.text = (item as PassItem).name.highlightedText(argument as String?)

                    if (list != null) {
                        // A new ResultListAdapter is created on every bind with the same query and
                        // listener. The listener must be a SearchResultHost, so a
                        // SearchLorroVioActivity that does not implement it fails this cast.
                        list.adapter = ResultListAdapter(
                            argument as String,
                            (item as PassItem).passes,
                            listener as SearchResultHost
                        )
                    }
                }
            }

            3 -> {
                if (d is SearchResultItemData) {
                    item = d
                    // For kind 3 the host view must itself be a TextView, not a layout containing
                    // one.
                    val snglView = host as TextView
                    // For example, a result named "North Gate" with query "gate" shows "North Gate
                    // Site Pass" after passing through highlightedText.
                    snglView.text = ((item as SearchResultItemData).name + " Site Pass")
                        .highlightedText(argument as String?)
                }
            }

            1 -> {
                if (d is FacilityPass) {
                    item = d
                    val snglView = host as TextView
                    snglView.text = ((item as FacilityPass).name + " Site Pass")
                        .highlightedText(argument as String?)
                }
            }

            0 -> {
                if (d is FacilityPassState) {
                    item = d
                    val groupView = host as View
                    // Same layout rule as kind 2. The label is required, and the nested pass list
                    // is filled only when present.
                    val label = groupView.findViewById<TextView>(R.id.textView)!!
                    val list = groupView.findViewById<RecyclerView>(R.id.passList)

                    label.text = (item as FacilityPassState).name.highlightedText(argument as String?)
                    if (list != null) {
                        // PassListAdapter receives the group's passes, the query for highlighting
                        // and this holder's listener cast to LoginNavigation.
                        list.adapter = PassListAdapter(
                            argument as String,
                            (item as FacilityPassState).passes,
                            listener as LoginNavigation
                        )

                    }
                }
            }
        }
    }

    /**
     * Set once by each constructor and used as the switch in both bind and onClick. Kinds 0-3 are
     * search rows, 4 and 5 are tour rows, and 6 is a venue row.
     */
    private val kind: Int
    /**
     * Kinds 0-3 hold the query string here. Kinds 4 and 5 hold a fragment, and kind 6 holds the
     * FragmentActivity.
     */
    private val argument: Any?
}
