/*
 * Holds the state of the alert form for a campground or a tour facility, filled from the launching
 * intent and then changed by the screen's actions. The constructor decodes the intent extras and
 * restores an existing alert into edit mode when one is passed. For tour or entry sources it also
 * builds the tour list and calls selectTour to set ticket limits. Actions replace one immutable
 * JalmeRelUiState through _uiState, while one-off errors go out on events. A save runs as submit
 * asking for permission, the screen returning through updateNotificationSettings, then
 * saveAlertChanges adding or updating.
 */
package app.calrotix

import android.Manifest
import android.app.Application
import android.content.Intent
import androidx.activity.result.ActivityResult
import androidx.core.app.NotificationManagerCompat
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.viewModelScope
import app.jalmerel.JalmeRelSource
import com.seltalor.r1smobile.api.base.defaultSerializer
import com.seltalor.r1smobile.api.getAccountAPI
import com.seltalor.r1smobile.api.getJalmeRelAPI
import com.seltalor.r1smobile.model.CreateJalmeRelResponse
import com.seltalor.r1smobile.model.JalmeRelData
import com.seltalor.r1smobile.model.JalmeRelDetailsMap
import com.seltalor.r1smobile.model.SystemClass
import com.seltalor.r1smobile.api.mapper.Mapper
import com.seltalor.r1smobile.model.JalmeRelDetail
import com.seltalor.r1smobile.model.SelectedTourNamesMap
import com.seltalor.r1smobile.model.TicketFacility
import com.seltalor.r1smobile.model.Tour
import com.seltalor.r1smobile.utilities.LogHelper
import com.seltalor.r1smobile.utilities.dates.formatMonthDateYear
import com.seltalor.r1smobile.utilities.dates.formatYearMonthDate
import com.seltalor.r1smobile.utilities.dates.parseDateStringUTC
import com.fasterxml.jackson.core.type.TypeReference
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import kotlinx.serialization.builtins.ListSerializer
import kotlinx.serialization.builtins.nullable

class JalmeRelViewModel(
    application: Application,
    intent: Intent
) : AndroidViewModel(application) {

    /**
     * Public and mutable, like mutableUiState, so code outside this class can write it; writes
     * made through update stay atomic.
     */
    val _uiState = MutableStateFlow(JalmeRelUiState())
    val uiState: StateFlow<JalmeRelUiState> = _uiState.asStateFlow()
    private val campgroundId: String?
    @JvmField var accountId: String?
    @JvmField var accountEmail: String?
    @JvmField var accountName: String?
    private val facilityName: String?
    private var secondaryIds: List<String> = emptyList()
    private var tours: List<Tour> = emptyList()
    private val fromFragment: JalmeRelSource?
    private var campsiteNames: HashMap<String, String>? = null
    private var facility: TicketFacility? = null

    private var hasFilters: Boolean = false
    /**
     * Non-null only when the form edits an existing alert, and saveAlertChanges then updates
     * instead of adding.
     */
    private var alertDetail: JalmeRelDetail? = null
    /**
     * Tour id/name pairs sent with the alert. Every selectTour call replaces it, and it is null
     * when no matching tour had both an id and a name.
     */
    private var selectedTours: List<SelectedTourNamesMap>? = null

    /**
     * With no replay and a one-slot buffer, an event emitted while nothing collects is lost. One
     * extra event can wait without suspending the emitter.
     */
    private val _events = MutableSharedFlow<JalmeRelEvent>(replay = 0, extraBufferCapacity = 1)
    val events: SharedFlow<JalmeRelEvent> = _events
    val eventChannel: MutableSharedFlow<JalmeRelEvent> get() = _events
    val mutableUiState: MutableStateFlow<JalmeRelUiState> get() = _uiState
    /**
     * submit uses tryEmit, which never suspends; the screen collects this flow to ask for the
     * permission.
     */
    val permissionRequests = MutableSharedFlow<String>(extraBufferCapacity = 1)

    init {
            val campName = intent.getStringExtra("campName")
            campgroundId = intent.getStringExtra("campgroundId")
            accountId = intent.getStringExtra("accountId")
            accountEmail = intent.getStringExtra("accountEmail")
            accountName = intent.getStringExtra("accountName")
            facilityName = intent.getStringExtra("facilityName")
            // as? yields null when the extra is missing or has another type. A null source means
            // the camping flow, with nights instead of tickets, no tour selector and a campground
            // booking path.
            fromFragment = intent.getSerializableExtra("fromFragment") as? JalmeRelSource
            intent.getStringArrayListExtra("secondaryIDS")?.let { secondaryIds = it }
            val campg = intent.getSerializableExtra("campsiteNames") as? HashMap<String, String>
            if (campg != null) {
                campsiteNames = campg
            }
            val mapper = Mapper()
            val toursJson = intent.getStringExtra("tours")
            if (toursJson != null) {
                // Falls back to Jackson when kotlinx.serialization cannot decode the payload
                tours = try {
                    defaultSerializer.decodeFromString(ListSerializer(Tour.serializer()), toursJson)
                } catch (e: Exception) {
                    LogHelper.print("Mapper", "Serialization error from decodeFromStringAlways", e)
                    mapper.jacksonMapper.readValue(toursJson, object : TypeReference<List<Tour>>() {})
                }
            }
            val facilityJson = intent.getStringExtra("facility")
            if (facilityJson != null) {
                // Uses the same two-step decode as tours. A JSON null gives a null facility, and
                // selectTour then has no facility limits to fall back on.
                facility = try {
                    defaultSerializer.decodeFromString(TicketFacility.serializer().nullable, facilityJson)
                } catch (e: Exception) {
                    LogHelper.print("Mapper", "Serialization error from decodeFromStringAlways", e)
                    mapper.jacksonMapper.readValue(facilityJson, object : TypeReference<TicketFacility?>() {})
                }
            }
            if (intent.hasExtra("filters")) {
                hasFilters = true
                val filters = intent.getStringArrayListExtra("filters")
                if (filters != null) {
                    _uiState.update { it.copy(filterLabels = filters) }
                }
            }

            val alertDetailJson = intent.getStringExtra("alertDetail")
            // An empty alertDetail extra counts as absent, so the form stays in create mode.
            if (intent.hasExtra("alertDetail") && !alertDetailJson.isNullOrEmpty()) {
                alertDetail = try {
                    defaultSerializer.decodeFromString(JalmeRelDetail.serializer().nullable, alertDetailJson)
                } catch (e: Exception) {
                    LogHelper.print("Mapper", "Serialization error from decodeFromStringAlways", e)
                    mapper.jacksonMapper.readValue(alertDetailJson, object : TypeReference<JalmeRelDetail?>() {})
                }
                val detail = alertDetail
                if (detail != null) {
                    selectedTours = detail.notificationDetailsMap?.selectedTourNames
                    // stayLength holds the saved count; a missing value restores 1.
                    val nights = detail.notificationDetailsMap?.stayLength?.toInt() ?: 1
                    val startDate = detail.reservationStartDate?.parseDateStringUTC()?.formatMonthDateYear() ?: ""
                    val startDateDate = detail.reservationStartDate?.parseDateStringUTC()
                    // Any positive flexValue turns the flexible switch on; null or 0 leaves it
                    // off.
                    val isFlexible = (detail.flexValue ?: 0L) > 0

                    // Setting isEditMode here matters later, because selectTour then clamps the
                    // restored count instead of resetting it to the minimum.
                    _uiState.update {
                        it.copy(
                            facilityName = facilityName ?: "",
                            startDate = startDateDate,
                            startDateText = startDate,
                            numberOfNights = nights,
                            flexibleChecked = isFlexible,
                            isSaveEnabled = true,
                            isEditMode = true
                        )
                    }
                }
            }

            // Always set the facility name, falling back to the campground name
            _uiState.update { it.copy(facilityName = facilityName ?: campName ?: "") }

            // Set fromFragment context — determines whether tour selector is shown
            fromFragment?.let { source ->
                val defaultLabel = when (source) {
                    // The default label stands for every tour, since selectTour treats both texts
                    // as no filter.
                    JalmeRelSource.TourListFragment -> "All tours"
                    JalmeRelSource.TorsaTiaListFragment -> "All entries"
                }
                val tourNames = buildList {
                    add(defaultLabel)
                    addAll(
                        tours.mapNotNull { it.tourName }
                            .filter { !it.isBlank() }
                    )
                }

                // Find default selected tour label from selectedTours
                val selectedLabel = selectedTours?.singleOrNull()?.name
                    ?.takeIf { it in tourNames }
                    ?: tourNames.firstOrNull() ?: ""

                // Only the entries source shows the tour selector, and the label word depends on
                // the source.
                _uiState.update {
                    it.copy(
                        showTourSelector = source == JalmeRelSource.TorsaTiaListFragment,
                        tourTypeLabel = if (source == JalmeRelSource.TourListFragment) "Tour" else "Entry",
                        tourNames = tourNames,
                        selectedTourLabel = selectedLabel
                    )
                }

                // Runs last because selectTour reads tours, facility and isEditMode. The default
                // label is always first and non-blank, so this runs for every tour source.
                if (selectedLabel.isNotBlank()) {
                    selectTour(selectedLabel)
                }
            }
    }

    /**
     * Sets isLoading, waits two seconds on viewModelScope, then emits a ShowError event; isLoading
     * is not reset here.
     */
    fun refresh() {
        _uiState.update { it.copy(isLoading = true) }
        viewModelScope.launch {
            delay(2000)

            _events.emit(JalmeRelEvent.ShowError("No alerts found", false))
        }
    }

    /**
     * Applies a tour choice in one step: it filters the tours, stores their id/name pairs, derives
     * ticket limits and updates the form.
     */
    fun selectTour(label: String) {
        val filteredTours = if (label == "All tours" || label == "All entries") tours
            else tours.filter { it.tourName == label }

        // Tours lacking an id or a name are left out, so selectedTours can be null even when tours
        // matched.
        val tourNameMapList = filteredTours.mapNotNull { tour ->
            val id = tour.tourId
            val name = tour.tourName
            if (id.isNullOrBlank() || name.isNullOrBlank()) null
            else SelectedTourNamesMap(id = id, name = name)
        }
        selectedTours = tourNameMapList.ifEmpty { null }

        // Compute min/max from filtered tours, each tour falling back to the facility limits
        val min = filteredTours
            .mapNotNull { tour ->
                when {
                    (tour.purchaseMinimums?.fit ?: 0) > 0 -> tour.purchaseMinimums?.fit
                    (tour.purchaseMinimums?.any ?: 0) > 0 -> tour.purchaseMinimums?.any
                    (facility?.purchaseMinimums?.fit ?: 0) > 0 -> facility?.purchaseMinimums?.fit
                    (facility?.purchaseMinimums?.any ?: 0) > 0 -> facility?.purchaseMinimums?.any
                    else -> null
                }
            }
            .minOrNull()
            ?: 1

        // For each tour the first positive value wins, in order tour fit, tour any, facility fit,
        // facility any; min takes the smallest and max the largest. For example, tour A with
        // minimum fit 2 and maximum fit 6, plus tour B with only a facility minimum fit 3, give
        // min 2 and max 6. With no value at all, min is 1 and max is null.
        val max = filteredTours
            .mapNotNull { tour ->
                when {
                    (tour.purchaseMaximums?.fit ?: 0) > 0 -> tour.purchaseMaximums?.fit
                    (tour.purchaseMaximums?.any ?: 0) > 0 -> tour.purchaseMaximums?.any
                    (facility?.purchaseLimits?.fit ?: 0) > 0 -> facility?.purchaseLimits?.fit
                    (facility?.purchaseLimits?.any ?: 0) > 0 -> facility?.purchaseLimits?.any
                    else -> null
                }
            }
            .maxOrNull()

        val minSuffix = if (min > 1) "s" else ""
        val maxSuffix = when {
            max == null -> ""
            max > 1 -> "s max"
            else -> " max"
        }
        // Min 2 and max 6 give "2 tickets min / 6 tickets max", and min 1 with max 1 gives "1
        // ticket min / 1 ticket max". A null max drops everything after the slash.
        val minMaxLabel = "$min ticket$minSuffix min" + (max?.let { " / $it ticket$maxSuffix" } ?: "")

        // selectedTourId is the first matching tour's id. Outside edit mode the count resets to
        // min; in edit mode it is clamped into min..max, using 14 when max is null. Save needs
        // both a start date and a label that needsLabel accepts.
        _uiState.update {
            it.copy(
                selectedTourLabel = label,
                selectedTourId = tourNameMapList.firstOrNull()?.id,
                minTickets = min,
                maxTickets = max,
                minMaxLabel = minMaxLabel,
                numberOfNights = if (it.isEditMode) it.numberOfNights.coerceIn(min, max ?: 14) else min,
                isSaveEnabled = if (it.startDate != null) needsLabel(label) else false
            )
        }
    }

    /**
     * Steps the count and keeps it inside the stored limits, which default to 1..14. For example,
     * count 5 with max 6 and delta +2 gives 6, and delta -9 with min 2 gives 2.
     */
    fun changeTicketCount(delta: Int) {
        _uiState.update {
            val min = it.minTickets ?: 1
            val max = it.maxTickets ?: 14
            it.copy(numberOfNights = (it.numberOfNights + delta).coerceIn(min, max))
        }
    }

    /**
     * Returns true when there is no source; for either tour source the label must be non-blank.
     */
    fun needsLabel(label: String): Boolean { return when (fromFragment ?: return true) {
        JalmeRelSource.TourListFragment -> !label.isBlank()
        JalmeRelSource.TorsaTiaListFragment -> !label.isBlank()
    } }

    fun load() = checkAccountAndUpdate()

    /**
     * Collects the account flow on viewModelScope into an AccountDataCollector built with mode 0.
     * saveAlertChanges uses modes 1 and 2 for its two calls.
     */
    fun checkAccountAndUpdate() {
        viewModelScope.launch { getAccountAPI().getAccount().collect(AccountDataCollector(this@JalmeRelViewModel, 0)) }
    }

    /**
     * Handles results sent back to the form. A date result sets the start date and the save flag,
     * and a cancel changes nothing. Any other result saves only if notifications are now enabled.
     */
    fun updateNotificationSettings(result: ActivityResult) {
        // The dates screen answers through the same launcher with the chosen day as its start date.
        val start = result.data?.getSerializableExtra("startDate") as? java.util.Date
        if (result.resultCode == android.app.Activity.RESULT_OK && start != null) {
            _uiState.update { it.copy(startDate = start, startDateText = start.formatMonthDateYear(), isSaveEnabled = needsLabel(it.selectedTourLabel)) }
            return
        }
        // A cancelled dates screen leaves the form as it was.
        if (result.resultCode == android.app.Activity.RESULT_CANCELED) return
        // Submits the current state, and submit still checks isSaveEnabled.
        if (NotificationManagerCompat.from(getApplication()).areNotificationsEnabled()) submit(uiState.value)
    }

    fun startLoading() = _uiState.update { it.copy(isLoading = true) }

    fun adjustNights(delta: Int) = changeTicketCount(delta)

    fun onTourSelected(label: String) = selectTour(label)

    fun changeFlexible(checked: Boolean) = _uiState.update { it.copy(flexibleChecked = checked) }

    /**
     * Saves the form: a new alert is added, the alert the form was opened with is changed; the
     * answer closes the form (CellState), a failure only ends the loading.
     */
    suspend fun saveAlertChanges(token: String, state: JalmeRelUiState) {
        // Without a start date nothing is sent, and the date goes out as formatYearMonthDate text.
        val start = state.startDate?.formatYearMonthDate() ?: return
        val count = state.numberOfNights
        val unit = if (fromFragment == null) "night" else "ticket"
        // A camping count of 3 gives "3 nights", and 1 ticket for a tour source gives "1 ticket".
        val description = "$count $unit" + if (count > 1) "s" else ""
        // stayLength carries the count, and empty filter labels are sent as null.
        val details = JalmeRelDetailsMap(campsiteNames, selectedTours, state.filterLabels.ifEmpty { null }, count.toLong())
        // With flexible on, at least 1 day is sent even if flexibleDays is 0. With it off, 0 is
        // sent, which restores as not flexible.
        val flex = if (state.flexibleChecked) maxOf(state.flexibleDays, 1).toLong() else 0L
        val quantity = if (fromFragment == null) null else count
        val detail = alertDetail
        if (detail == null) {
            val assetType = when (fromFragment) {
                JalmeRelSource.TourListFragment -> "tickets"
                JalmeRelSource.TorsaTiaListFragment -> "torsatia"
                null -> "camping"
            }
            // Falls back to the facility's id, and to an empty string when neither is known.
            val assetId = campgroundId ?: facility?.facilityId.orEmpty()
            val bookingUri = if (fromFragment == null) "/camping/campgrounds/$assetId" else "/ticket/facility/$assetId"
            val alert = JalmeRelData(
                accountId.orEmpty(), accountName.orEmpty(), accountEmail.orEmpty(), assetId, secondaryIds, assetType, start,
                state.facilityName, description, bookingUri, true, flex, details, SystemClass("", "", ""), quantity
            )
            // A failing call emits ShowError with the error's message, and the collector then
            // receives nothing.
            getJalmeRelAPI().addJalmeRel(alert).catch { _events.emit(JalmeRelEvent.ShowError(it.message, false)) }
                .collect(AccountDataCollector(this, 1))
        } else {
            // The copy keeps every other field of the loaded alert and replaces only the edited
            // ones.
            val changed = detail.copy(reservationStartDate = start, description = description, flexValue = flex, quantity = quantity, notificationDetailsMap = details)
            // The reply is swapped for a CreateJalmeRelResponse wrapping the edited detail, so the
            // collector sees the local changes.
            getJalmeRelAPI().updateJalmeRel(changed).map { CreateJalmeRelResponse(changed) }
                .catch { _events.emit(JalmeRelEvent.ShowError(it.message, false)) }
                .collect(AccountDataCollector(this, 2))
        }
    }

    /** Saving needs the notification permission first; the screen asks for it and then saves. */
    fun submit(state: JalmeRelUiState) {
        // Does nothing while save is disabled. tryEmit never suspends, and the request is dropped
        // when nothing is collecting.
        if (state.isSaveEnabled) permissionRequests.tryEmit(Manifest.permission.POST_NOTIFICATIONS)
    }
}
