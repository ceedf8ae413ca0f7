/*
 * Builds the rows of the pass list for the selected tab and turns row clicks into navigation
 * events. applyFilter cancels a running load, clears items and launches a job. That job appends
 * IAP rows from buildIapItems and then reservation rows from buildReservationItems, which joins
 * stored passes with their facilities through attachFacilities. Both builders refresh the
 * iapPasses and passes fields, which the click handlers later search to map a row back to its
 * source object. Load progress and results are published through uiState, and navigation goes out
 * through eventChannel as eventFlow.
 */
package app.passes

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.database.DatabaseProvider
import app.belbenor.FavoriteItemList
import app.passfilter.PassTab
import app.passitems.AlertItem
import app.passitems.Empty
import app.passitems.IapPass
import app.pass5.PassItem
import app.passitems.ReservationPassItem
import app.passitems.Spacer
import app.passitems.YearHeaderEntry
import app.passitems.YearHeaderItem
import app.search.ui2.groupByYear
import com.seltalor.r1smobile.R
import com.seltalor.r1smobile.api.configuration
import com.seltalor.r1smobile.api.getAccountAPI
import com.seltalor.r1smobile.model.FacilityPass
import com.seltalor.r1smobile.model.WeldaNexDto
import com.seltalor.r1smobile.model.BelbenorPassType
import com.seltalor.r1smobile.model.ReservationPass
import com.seltalor.r1smobile.model.formatPeriod
import com.seltalor.r1smobile.model.isActive
import com.seltalor.r1smobile.model.isPassExpiringSoon
import com.seltalor.r1smobile.model.isUnderReview
import com.seltalor.r1smobile.model.niceName
import com.seltalor.r1smobile.model.orUnknown
import com.seltalor.r1smobile.model.shouldShowOnActiveList
import com.seltalor.r1smobile.utilities.launchEvent
import com.seltalor.r1smobile.utilities.orFalse
import com.seltalor.r1smobile.utilities.titleCased
import com.seltalor.r1smobile.utilities.updateState
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.async
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.receiveAsFlow
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import app.search.ui2.toPassDetails
import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.startCoroutineUninterceptedOrReturn

/**
 * Loads and manages the user's reservation passes.
 */
class PassListViewModel : ViewModel(), OnItemClickListener, PassListener {

    /**
     * Holds the job of the running load; applyFilter cancels it while it is active, before
     * clearing items for a new load.
     */
    private var loadJob: Job? = null

    private val database = DatabaseProvider.database
    /**
     * Read once when the view model is created; every DAO query in the builders is keyed by it.
     */
    private val accountId = getAccountAPI().accountID.orEmpty()

    /** Raw IAP passes from the latest load. */
    var iapPasses: List<WeldaNexDto> = emptyList()

    /** Raw reservation passes from the latest load; used to look up clicked passes. */
    private var passes: List<ReservationPass> = emptyList()

    /** The current UI items shown in the pass list RecyclerView. */
    @JvmField
    val items: FavoriteItemList = FavoriteItemList(2)

    /** Whether passes are currently being loaded. */
    var isLoading = false

    /**
     * The user's currently selected pass tab.
     *
     * This is an internal detail used by the ViewModel to drive loading and filtering.
     */
    var passFilter: PassTab = PassTab.None

    /**
     * Starts as InitialState. applyFilter moves it to ShowFlagState or EmptyState when a load
     * begins and to UpdatePassesList when the load ends.
     */
    private val _uiState = MutableStateFlow<ViewState>(InitialState)

    /** The ViewModel state observed by the fragment. */
    val uiState: StateFlow<ViewState> = _uiState

    /**
     * Exposes the same flow as uiState under another name.
     */
    val uiStateFlow: StateFlow<ViewState> get() = uiState

    /**
     * Created with the default capacity, so each send suspends until a collector of eventFlow
     * takes the event; receiveAsFlow hands each event to one collector only.
     */
    val eventChannel = Channel<NavEvent>()

    /** The navigation events emitted by the ViewModel. */
    val eventFlow: Flow<NavEvent> = eventChannel.receiveAsFlow()

    /**
     * Returns the IAP section for one tab: an Empty marker first, then one IapPass per matching
     * pass, then a Spacer on the active tab when IAP connect is enabled. For example, an active
     * tab with two passes, one of which shows on the active list, gives Empty(false), one IapPass
     * and Spacer(false).
     */
    private suspend fun buildIapItems(
        expired: Boolean
    ): List<PassItem> =
        ArrayList<PassItem>().apply {
            // Each emission replaces iapPasses. A failing flow is swallowed by catch and leaves
            // the value from the last successful load; the filter below runs only after collection
            // returns.
            database.accountDao()
                .loadIapPasses(accountId)
                .catch { }
                .collect { iapPasses = it }

            // The active tab (expired false) keeps passes that show on the active list and the
            // expired tab keeps the rest, so each pass lands in exactly one tab.
            val filteredPasses =
                iapPasses
                    .filter { iapPass -> iapPass.shouldShowOnActiveList() == !expired }

            // Added even when no pass matches. UpdatePassesList later counts only IapPass and
            // ReservationPassItem rows, so this marker is not treated as content.
            add(Empty(expired))

            if (filteredPasses.isNotEmpty()) {
                addAll(
                    filteredPasses
                        .map {
                            IapPass(
                                id = it.passId.orEmpty(),
                                name = it.productName.orEmpty(),
                                period = it.formatPeriod(),
                                icon =
                                    when (it.passType.orUnknown()) {
                                        BelbenorPassType.LIFETIME_PASS -> R.drawable.ic_pass_lifetime
                                        BelbenorPassType.MILITARY_LIFETIME_PASS ->
                                            R.drawable.ic_pass_military_active
                                        BelbenorPassType.GOLD_STAR_PASS -> R.drawable.ic_pass_gold_star
                                        BelbenorPassType.TETON_FOUR_PASS ->
                                            R.drawable.ic_pass_teton_four
                                        BelbenorPassType.GOLDEN_EAGLE_PASS ->
                                            R.drawable.ic_pass_golden_eagle
                                        BelbenorPassType.GOLDEN_AGE_PASS ->
                                            R.drawable.ic_pass_golden_age
                                        BelbenorPassType.GOLDEN_ACCESS_PASS ->
                                            R.drawable.ic_pass_golden_access
                                        BelbenorPassType.GOLD_STAR_DISCOUNT ->
                                            R.drawable.ic_pass_discount_fifty
                                        BelbenorPassType.MILITARY_PASS ->
                                            R.drawable.ic_all_vet
                                        BelbenorPassType.UNKNOWN ->
                                            R.drawable.ic_banner_placeholder
                                        null -> R.drawable.ic_banner_placeholder
                                        else -> R.drawable.ic_banner_placeholder
                                    },
                                isActive = it.isActive(),
                                imageUrl = it.images?.large,
                                status = it.status.niceName,
                                passStatus = it.status,
                                shouldShowOnActiveList = it.shouldShowOnActiveList(),
                                isPassUnderReview = it.isUnderReview(),
                                isExpired = expired,
                                isPassExpiringSoon = it.isPassExpiringSoon()
                            )
                        }
                )
            }

            if (configuration.IS_IAP_CONNECT_PASS_ENABLED) {
                if (!expired) {
                    add(Spacer(expired))
                }
            }
        }

    /**
     * Returns the reservation section for one tab: site passes under a YearHeaderItem, then
     * activity passes under an AlertItem. Each group goes through groupByYear, and each header is
     * added only when its group has rows. The method also replaces passes with every loaded site
     * and activity pass, active or not.
     */
    private suspend fun buildReservationItems(
        expired: Boolean
    ): List<PassItem> {
        val reservationPasses = ArrayList<ReservationPass>()

        // Site passes, joined with the facilities of the park passes.
        var sitePassList: List<ReservationPass>? = null
        // The site passes are collected before the park pass facilities so that attachFacilities
        // below has a list to join. A failed load leaves sitePassList null, which yields no site
        // rows.
        database.passDao()
            .loadPasses(accountId)
            .catch { }
            .collect { sitePassList = it }

        // Each emitted facility list appends the joined site passes to reservationPasses.
        database.reservationDao()
            .loadPasses("PARK_PASS", accountId)
            .catch { }
            .collect { facilities ->
                reservationPasses.addAll(attachFacilities(sitePassList, facilities))
            }

        // Activity passes, joined with the facilities of the activity passes.
        var activityPassList: List<ReservationPass> = emptyList()
        // Activity passes follow the same order: the pass list is collected first, then each
        // facility emission appends them joined.
        database.passDao()
            .loadActivityPasses(accountId)
            .catch { }
            .collect { activityPassList = it }

        database.reservationDao()
            .loadPasses("ACTIVITY_PASS", accountId)
            .catch { }
            .collect { facilities ->
                reservationPasses.addAll(attachFacilities(activityPassList, facilities))
            }

        // Set before filtering so findPass can reach passes of both tabs, not only the ones shown.
        passes = reservationPasses

        // Keeps non-activity passes whose active flag matches the tab: active passes on the Active
        // tab, inactive ones otherwise.
        val talvaNex =
            passes
                .filter { pass ->
                    if (expired) {
                        !pass.isActive
                    } else {
                        pass.isActive
                    }
                }.filter { pass ->
                    !pass.isActivityPass
                }

        val activityPasses =
            passes
                .filter { pass ->
                    if (expired) {
                        !pass.isActive
                    } else {
                        pass.isActive
                    }
                }
                .filter { pass ->
                    pass.isActivityPass
                }

        return ArrayList<PassItem>().apply {
            // toReservationItem maps each element of the grouped list: a ReservationPass becomes a
            // ReservationPassItem, and any other element is cast to String and becomes a
            // YearHeaderEntry.
            talvaNex.groupByYear(true).takeIf { it.isNotEmpty() }?.let { passes ->
                add(YearHeaderItem(expired))
                addAll(passes.map { it.toReservationItem(expired) })
            }
            activityPasses.groupByYear(true).takeIf { it.isNotEmpty() }?.let { passes ->
                add(AlertItem(expired))
                addAll(passes.map { it.toReservationItem(expired) })
            }
        }
    }

    private fun Any.toReservationItem(expired: Boolean): PassItem =
        when (this) {
            is ReservationPass -> {
                ReservationPassItem(
                    id = id,
                    name = passInfo?.passName?.titleCased().orEmpty(),
                    facilityName = passInfo?.facilityName?.titleCased().orEmpty(),
                    description = description,
                    image = passInfo?.passImage.orEmpty(),
                    isActive = isActive,
                    isActivityPass = isActivityPass,
                    assetId = assetId
                )
            }

            else -> {
                // An element that is neither a ReservationPass nor a String throws
                // ClassCastException on this cast.
                YearHeaderEntry(textContent = this as String, isExpired = expired)
            }
        }

    /** The facilities as the passes' facility ids key them. */
    suspend fun attachFacilities(passes: List<ReservationPass>?, facilities: List<FacilityPass>) =
        attachFacilities(passes, facilities.associateBy { it.id })

    /**
     * Sets each pass's facility from the map by facilityId, which is null when the map is null or
     * has no entry. It returns the same pass objects in input order, and a null pass list gives an
     * empty list.
     */
    suspend fun attachFacilities(
        passes: List<ReservationPass>?,
        facilities: Map<String, FacilityPass?>?
    ): ArrayList<ReservationPass> {
        return ArrayList<ReservationPass>().apply {
            // Associate the facility data with each pass.
            passes?.forEach { pass ->
                pass.facility = facilities?.get(pass.facilityId)
                add(pass)

                // Load the pass details for active passes.
                if (pass.isActive) {
                    // Active passes load their details one at a time on the IO dispatcher, so the
                    // list is returned only after every active pass has finished loading.
                    withContext(Dispatchers.IO) {
                        pass.loadDetails()
                    }
                }
            }
        }
    }

    /**
     * Returns the [ReservationPass] associated with this item.
     */
    fun findPass(item: ReservationPassItem): ReservationPass? =
        passes.find { pass -> pass.id == item.id }

    /**
     * Switches to the given tab and reloads its passes.
     */
    fun applyFilter(
        tab: PassTab,
        forcePassLoad: Boolean = false,
        isRefresh: Boolean = false
    ) {
        // Selecting the current tab again does nothing unless forcePassLoad or isRefresh is set.
        if (passFilter != tab ||
            forcePassLoad ||
            isRefresh
        ) {
            if (loadJob?.isActive.orFalse()) {
                loadJob?.cancel(CancellationException("Manually canceling load passes"))
            }
            // Cleared before the new load so its rows are not appended after the previous tab's
            // rows.
            items.list.clear()

            updateState(
                _uiState,
                if (tab == PassTab.Active) {
                    ShowFlagState
                } else {
                    EmptyState
                }
            )

            // Set before the launch because the load reads passFilter to decide whether it builds
            // the expired list.
            passFilter = tab

            viewModelScope.launch {
                // loadJob is assigned only once the launched coroutine runs, and it then holds the
                // async that builds the list.
                loadJob =
                    async {
                        isLoading = true

                        val expired = passFilter != PassTab.Active
                        // IAP rows always come before reservation rows in the list.
                        items.list.addAll(buildIapItems(expired))
                        items.list.addAll(buildReservationItems(expired))

                        isLoading = false
                        // For example, an Active tab with no passes of either kind holds only
                        // Empty(false) and possibly Spacer(false), so UpdatePassesList(true) is
                        // sent.
                        _uiState.value = UpdatePassesList(items.list.none { it is IapPass || it is ReservationPassItem })
                    }
            }
        }
    }

    /**
     * Maps a row position back to its source and sends a navigation event. IAP rows find their DTO
     * in iapPasses by passId, and reservation rows find their pass through findPass.
     */
    fun onPassClicked(position: Int) {
        // A position outside items.list (-1 for a row being removed) does nothing.
        when (val item = items.list.getOrNull(position)) {
            is IapPass -> {
                launchEvent {
                    eventChannel.send(NavigateToWeldaNexDetails(iapPasses.first { pass -> pass.passId.orEmpty() == item.id }))
                }
            }
            is ReservationPassItem -> {
                // A pass missing from passes sends nothing. For example, an activity pass with
                // facilityId 10 and passTypeId 3 opens "/activitypass/10/3", and a site pass with
                // the same ids opens "/sitepass/10/3".
                findPass(item)?.let { pass ->
                    launchEvent {
                        eventChannel.send(
                            GoToPassDetail(
                                url =
                                    if (pass.isActivityPass) {
                                        "/activitypass/${pass.facilityId}/${pass.passTypeId}"
                                    } else {
                                        "/sitepass/${pass.facilityId}/${pass.passTypeId}"
                                    }
                            )
                        )
                    }
                }
            }
            else -> Unit
        }
    }

    /**
     * Row taps from the view holders go through the same lookup as onPassClicked.
     */
    override fun onItemClick(position: Int) = onPassClicked(position)

    /** The action button of the spacer row: connect an interagency pass. */
    suspend fun onButtonClicked() = eventChannel.send(PassListEvent.CardItem)

    /**
     * Finds the row by equality in items.list, so the first equal item decides the position.
     */
    override fun onRenewClick(item: ReservationPassItem) = onPassClicked(items.list.indexOf(item))

    /**
     * Unlike a row click, these overloads send the pass objects themselves; send suspends until
     * the event is collected.
     */
    suspend fun onPassArrowClicked(pass: WeldaNexDto) = eventChannel.send(NavigateToIAReservationPassDetail(pass))

    suspend fun onPassArrowClicked(pass: ReservationPass) =
        eventChannel.send(NavigateToReservationPassDetail(toPassDetails(pass, pass.facility)))

    companion object {
        // Calls buildIapItems on model with an explicit continuation. It returns either the
        // finished list or the suspension marker that startCoroutineUninterceptedOrReturn gives
        // when the call suspends.
        @JvmStatic
        fun buildIapItems(model: PassListViewModel, expired: Boolean, continuation: Continuation<List<PassItem>>): Any? =
            // A frame resumed with the sign bit set comes back with the items of the call started below.
            if (continuation is ProcessContinuation && continuation.label < 0) continuation.result
            else suspend { model.buildIapItems(expired) }.startCoroutineUninterceptedOrReturn(continuation)

        // Works like buildIapItems above but for attachFacilities. passes is cast to a list of
        // ReservationPass without a check, so a value of another type fails only when
        // attachFacilities reads it.
        @JvmStatic
        fun attachFacilities(model: PassListViewModel, passes: Any?, facilities: Map<String, FacilityPass?>?, continuation: Continuation<ArrayList<ReservationPass>>): Any? =
            // A frame resumed with the sign bit set comes back with the list of the call started below.
            if (continuation is LoadPassesContinuation && continuation.label < 0) continuation.result
            else @Suppress("UNCHECKED_CAST")
            suspend { model.attachFacilities(passes as List<ReservationPass>?, facilities) }.startCoroutineUninterceptedOrReturn(continuation)
    }
}

/**
 * Passes showLoading on as forcePassLoad. With the default filter, the current tab reloads when
 * isRefresh or showLoading is true.
 */
fun PassListViewModel.applyFilter(filter: PassTab = passFilter, isRefresh: Boolean, showLoading: Boolean = false) =
    applyFilter(filter, showLoading, isRefresh)

/**
 * Delegates to groupByYear from app.search.ui2, passing this list and the sort order.
 */
private fun List<Any>.groupByYear(isReverseSorted: Boolean) = groupByYear(this, isReverseSorted)
