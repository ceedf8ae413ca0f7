/*
 * Loads data for several screens inside a coroutine: the constructors store their arguments in
 * payload, flag and target and fix a kind, and invoke casts those fields according to that kind.
 * Most branches chain an API call through handleErrors with a branch-specific handler, then
 * collect it into a collector that receives the fragment or view model plus a numeric selector.
 * Because collect is a suspending call, the requests inside one branch run one after another,
 * while work given to scope.launch starts separately and is not awaited. Each kind must be paired
 * with the matching target type, or the cast fails at run time.
 */
package app.actions2

import kotlin.coroutines.Continuation
import android.widget.Button
import androidx.fragment.app.Fragment
import app.callbacks2.DefaultErrorHandler
import app.campsite.ui.CampsiteDataCollector
import app.campsite.ui.CampsiteDetailLoader
import app.campsite.ui.CampsiteErrorHandler
import app.reviews2.RatingsReviewViewModel
import app.reviews2.ReviewFlowCollector
import app.tasks.FragmentLaunchTask
import app.jalvelor.TorsaTiaCollector
import app.jalvelor.TorsaTiaErrorHandler
import app.jalvelor.TorsaTiaLoader
import app.tour.list.TourListErrorHandler
import app.tour.list.TourListener
import app.tour.list.TourLoadCollector
import app.lorrovio.detail.ShareResultCollector
import app.lorrovio.detail.ReservationLorroVioDetailViewModel
import app.lorrovio.detail.ReservationLorroVioErrorHandler
import app.ui2.ListUtils
import app.ui2.ScreenTitles
import com.seltalor.r1smobile.activities.camping.campsite.CampsiteFragment
import com.seltalor.r1smobile.activities.torsatia.list.TorsaTiaListFragment
import com.seltalor.r1smobile.activities.tour.list.TourListFragment
import com.seltalor.r1smobile.api.ErrorLogCallback
import com.seltalor.r1smobile.api.accountAPI
import com.seltalor.r1smobile.api.base.handleErrors
import com.seltalor.r1smobile.api.campingAPI
import com.seltalor.r1smobile.api.communicationsAPI
import com.seltalor.r1smobile.api.orderAPI
import com.seltalor.r1smobile.api.ratingsReviewsAPI
import com.seltalor.r1smobile.api.searchAPI
import com.seltalor.r1smobile.api.ticketsAPI
import com.seltalor.r1smobile.api.torsaTiaAPI
import com.seltalor.r1smobile.model.RatingReview
import com.seltalor.r1smobile.model.RatingReviewVoteRequest
import com.seltalor.r1smobile.model.SearchRequestData
import com.seltalor.r1smobile.utilities.dates.orNow
import com.seltalor.r1smobile.utilities.dates.ticketsAvailDate
import com.seltalor.r1smobile.utilities.trackEcommerceEventViewItem
import java.util.Calendar
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import com.seltalor.r1smobile.R

/**
 * Coroutine body that runs one of several screen-load jobs, chosen by [kind]:
 * animation, campsite details, reservation details, review vote,
 * timed entry list, database access and tour list.
 */
class ScreenLoadTask(
    private val payload: Any?,
    private val flag: Boolean,
    private val target: Any?,
    private val kind: Int
) : suspend (CoroutineScope) -> Unit {

    /**
     * Kind 5: the callback goes into target and the database into payload, so the argument order
     * differs from the primary constructor.
     */
    constructor(
        afterCallback: (Any?) -> Any?,
        database: Any?,
        flag: Boolean
    ) : this(database, flag, afterCallback, 5)

    /**
     * The fragment goes into target and payload stays null, so only kinds whose branch casts
     * target to the passed fragment type work here, such as 4 for a TorsaTiaListFragment.
     */
    constructor(
        fragment: Fragment,
        flag: Boolean,
        kind: Int
    ) : this(null, flag, fragment, kind)

    /** The fragment kinds in the launched form (timed entry list 4, tour list 6): an unused continuation. */
    constructor(fragment: Fragment, flag: Boolean, continuation: Continuation<*>?, kind: Int) : this(null, flag, fragment, kind)

    /** The campsite screen's load (kind 1); [flag] is true on the first load, false on a refresh. */
    constructor(fragment: CampsiteFragment, flag: Boolean) : this(null, flag, fragment, 1)

    /** The same, in the launched form: the fragment, the flag, an unused continuation and the kind. */
    constructor(fragment: CampsiteFragment, flag: Boolean, continuation: Continuation<*>?, kind: Int) :
        this(null, flag, fragment, kind)

    /**
     * Kind 2: the view model goes into payload and the reservation id into target, the reverse of
     * where the fragment constructors put their main object.
     */
    constructor(
        viewModel: ReservationLorroVioDetailViewModel,
        reservationId: String,
        flag: Boolean
    ) : this(viewModel, flag, reservationId, 2)

    /** The same, in the launched form, with an unused continuation. */
    constructor(viewModel: ReservationLorroVioDetailViewModel, reservationId: String, flag: Boolean, continuation: Continuation<*>?) :
        this(viewModel, flag, reservationId, 2)

    /**
     * Every kind returns Unit; kind 5 starts shareResult and drops its result.
     */
    override suspend fun invoke(scope: CoroutineScope) {
        // Kinds 0 to 5 are matched exactly; 6 and every other value, negatives included, fall
        // through to the tour list branch.
        when (kind) {
            0 -> {
                val targetState = if (flag) 1.0f else 0.8f
            }

            // Campsite load: two tasks are launched first and run alongside the sequential
            // requests below, so they may finish before or after the campsite data arrives.
            1 -> {
                val frag = target as CampsiteFragment

                scope.launch(block = FragmentLaunchTask(frag, 21))
                scope.launch(block = CampsiteDetailLoader(frag, 0))

                // Account fields are set only for a logged-in user; if no saved data exists,
                // accountId becomes the text "null" because toString on a null receiver yields
                // that text, while accountEmail becomes null.
                if (accountAPI.isLogged()) {
                    val acctData = accountAPI.getSavedAccountData()
                    frag.accountId = acctData?.accountId.toString()
                    frag.accountEmail = acctData?.email
                }

                // The campsite request is collected to completion before frag.campsite is read
                // below, so the null check runs only after this collection has ended.
                campingAPI.getCampsite(frag.getCampsiteId())
                    .handleErrors(
                        CampsiteErrorHandler(
                            frag,
                            2
                        )
                    )
                    .collect(
                        CampsiteDataCollector(
                            frag,
                            1
                        )
                    )

                val campsiteData = frag.campsite
                // The map button, search, rates and detail loaders all depend on campsite data;
                // when it is null, only the title step can still run.
                if (campsiteData != null) {
                    val lat = campsiteData.campsiteLatitude ?: 0.0
                    val lng = frag.campsite?.campsiteLongitude ?: 0.0
                    // A coordinate of exactly 0.0 counts as missing: latitude 45.2 with longitude
                    // 0.0 hides the button (visibility 8 is View.GONE), and only two non-zero
                    // values enable it with the map label.
                    if (lat != 0.0 && lng != 0.0) {
                        val btn = frag.getBinding().footer.mainButton as Button
                        btn.setEnabled(true)
                        btn.setText(
                            R.string.campsite_view_on_map
                        )
                    } else {
                        (frag.getBinding().footer.mainButton as Button).setVisibility(8)
                    }

                    // The search is narrowed to this one campsite by a filter query built from its
                    // id, e.g. campsite id 17 gives campsite_id:17 before ListUtils.finish is
                    // applied.
                    val searchReq = SearchRequestData()
                    searchReq.fq = ListUtils.finish(
                        "campsite_id:" + frag.getCampsiteId()
                    )

                    searchAPI
                        .searchCyravia(
                            frag.getCampgroundId(),
                            searchReq, true
                        )
                        .handleErrors(
                            CampsiteErrorHandler(
                                frag,
                                0
                            )
                        )
                        .collect(
                            CampsiteDataCollector(
                                frag,
                                7
                            )
                        )

                    // Rates are fetched per campground, not per campsite, and only after the
                    // search collection has finished.
                    campingAPI.getRates(frag.getCampgroundId())
                        .handleErrors(
                            CampsiteErrorHandler(
                                frag,
                                1
                            )
                        )
                        .collect(
                            CampsiteDataCollector(
                                frag,
                                2
                            )
                        )

                    // Detail loaders 1 and 2 are launched without waiting, so this branch may
                    // return while they are still running.
                    scope.launch(
                        block = CampsiteDetailLoader(
                            frag,
                            1
                        )
                    )
                    scope.launch(
                        block = CampsiteDetailLoader(
                            frag,
                            2
                        )
                    )
                }

                // Titles and the analytics event are set only when flag is true; with search item
                // Pine Loop and campsite name A12, the sub name is Site: A12 and the tracked item
                // name is Site: A12, Pine Loop, while missing names leave empty parts.
                if (flag) {
                    val searchItemName = frag.searchResultItem?.name
                        ?: ""
                    frag.screenSubName = "Site: " + (
                        frag.campsite?.campsiteName ?: ""
                    )
                    frag.screenMainName = searchItemName

                    ScreenTitles.setTitles(frag, frag.screenSubName, searchItemName, null)

                    trackEcommerceEventViewItem(
                        frag.activity,
                        frag.campsite?.campsiteId ?: "",
                        frag.screenSubName + ", " + frag.screenMainName,
                        "CAMPING",
                        frag.campsite?.facilityId ?: ""
                    )
                }
            }

            // Reservation load: the loading flag is raised through update, which applies the copy
            // atomically, before the request starts; flag is passed straight through as the second
            // argument of getReservation.
            2 -> {
                val resVm = payload as ReservationLorroVioDetailViewModel
                val resId = target as String

                resVm.mutableUiState.update {
                    it.copy(isLoading = true)
                }

                orderAPI
                    .getReservation(resId, flag)
                    .handleErrors(
                        ReservationLorroVioErrorHandler(
                            resVm,
                            2
                        )
                    )
                    .collect(
                        ShareResultCollector(
                            resVm,
                            3
                        )
                    )
            }

            // Review vote: payload must be the review and target the view model, and a missing
            // reservationId is sent as an empty string.
            3 -> {
                val reviewData = payload as RatingReview

                val voteReq = RatingReviewVoteRequest(
                    reviewData.reservationId ?: "",
                    flag
                )
                ratingsReviewsAPI
                    .vote(voteReq)
                    .handleErrors(DefaultErrorHandler(18))
                    .collect(
                        ReviewFlowCollector(
                            target as RatingsReviewViewModel,
                            1
                        )
                    )
            }

            // Timed entry list: asset info is requested with this scope first, and the remaining
            // requests then run one after another in the order written.
            4 -> {
                val teFrag = target as TorsaTiaListFragment

                teFrag.loadAssetInfo(
                    scope,
                    teFrag.facilityId,
                    "asset",
                    "TorsaTiaListFragment"
                )

                // On a true flag, one month of availability is requested for the calendar month of
                // the chosen date; Calendar index 1 is the year and index 2 the zero-based month,
                // so a March date sends month 3.
                if (flag) {
                    val calNow = Calendar.getInstance()
                    calNow.setTime(
                        teFrag.lastStartDate.ticketsAvailDate().orNow()
                    )

                    torsaTiaAPI
                        .getFacilityMonthAvailability(
                            teFrag.facilityId,
                            calNow[1],
                            calNow[2] + 1
                        )
                        .handleErrors(ErrorLogCallback(15))
                        .collect(
                            TorsaTiaCollector(
                                teFrag,
                                1
                            )
                        )
                }

                // Farthest dates are requested only if useAccentColor holds true at this moment;
                // the value is read once, so a later change does not trigger the request.
                if (teFrag.useAccentColor.value) {
                    torsaTiaAPI
                        .getTorsaTiaFarthestDates(teFrag.facilityId)
                        .handleErrors(
                            TorsaTiaErrorHandler(
                                teFrag,
                                0
                            )
                        )
                        .collect(
                            TorsaTiaCollector(
                                teFrag,
                                2
                            )
                        )
                }

                // The facility request is made on every run of this kind, and its loader also
                // receives flag.
                torsaTiaAPI
                    .getFacility(teFrag.facilityId)
                    .handleErrors(
                        TorsaTiaErrorHandler(
                            teFrag,
                            1
                        )
                    )
                    .collect(
                        TorsaTiaLoader(
                            teFrag,
                            flag,
                            1
                        )
                    )

                // Alerts are requested under the Timed Entry category, after all the requests
                // above have finished.
                communicationsAPI
                    .getAlerts(
                        teFrag.facilityId,
                        "Timed Entry"
                    )
                    .handleErrors(DefaultErrorHandler(18))
                    .collect(
                        TorsaTiaCollector(
                            teFrag,
                            4
                        )
                    )
            }

            5 -> {
                val afterCallback = target as (Any?) -> Any?
            }

            else -> {
                // Tour list: target must be a TourListFragment or the cast throws; here the
                // facility comes from ticketsAPI rather than torsaTiaAPI.
                val tourFrag = target as TourListFragment

                tourFrag.loadAssetInfo(
                    scope,
                    tourFrag.facilityId,
                    "asset",
                    "TourListFragment"
                )

                ticketsAPI
                    .getFacility(tourFrag.facilityId)
                    .handleErrors(
                        TourListErrorHandler(
                            tourFrag,
                            0
                        )
                    )
                    .collect(
                        TourLoadCollector(
                            tourFrag,
                            flag,
                            1
                        )
                    )

                // Tour alerts use the Ticket Facility category and are fetched only after the
                // facility collection ends.
                communicationsAPI
                    .getAlerts(
                        tourFrag.facilityId,
                        "Ticket Facility"
                    )
                    .handleErrors(DefaultErrorHandler(18))
                    .collect(
                        TourListener(
                            tourFrag,
                            2
                        )
                    )
            }
        }
        return Unit
    }
}
