/*
 * Bundles up to three captured values with an integer kind into a no-argument callable, and invoke
 * casts those values to the types each kind expects before running one small UI action. The share
 * kinds read the current reservation state, build a link under the configured external URL, fill a
 * string resource and hand the text to a share callback. Other kinds reset form state, clear or
 * submit a search query, start coroutines, or forward a favorite group's name and query. Kinds 0,
 * 1, 2, 15 and any unlisted kind do nothing and return Unit, while kind 4 returns null.
 */
package payment

import android.app.Activity
import android.content.Context
import androidx.compose.material3.SheetState
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.ui.focus.FocusManager
import androidx.compose.ui.platform.SoftwareKeyboardController
import androidx.lifecycle.viewModelScope
import androidx.work.Data
import androidx.work.Logger
import androidx.work.WorkInfo
import androidx.work.impl.model.WorkProgress
import androidx.work.impl.utils.WorkProgressUpdater
import app.account.AccountViewModel
import app.account.PasswordResetErrorMapper
import app.account.callbacks.MyAccountSelectionHandler
import app.availability.alerts.AvailabilityStateHolder
import app.navigation.NavActionHandler
import app.coroutines2.ApiCallCoroutine
import app.coroutines2.ReservationTicketDetailUiState
import app.coroutines3.ClearRefreshingCoroutine
import app.coroutines4.FavoriteGroupUiState
import app.favorites.map.FavoriteGroupMapUiState
import app.favorites.map.FavoriteGroupMapViewModel
import app.passwordreset.PasswordResetViewModel
import app.profile.ProfileViewModel
import app.reservation.torsatia.ReservationDetailUiState
import app.reservation.ui2.ReservationCampingDetailUIState
import app.reservation.ui3.ReservationVenueUIState
import app.search.suggest.SearchSuggestViewModel
import app.search.suggest.SuggestionClickHandler
import app.search.ui2.StyleLayerUtils
import app.lorrovio.detail.PermitShareAction
import app.lorrovio.detail.ReservationLorroVioDetailUiState
import com.seltalor.r1smobile.R
import com.seltalor.r1smobile.api.getAccountAPI
import com.seltalor.r1smobile.api.getConfiguration
import com.seltalor.r1smobile.api.getRecaptchaAPI
import com.seltalor.r1smobile.model.JalmeRelDetail
import com.seltalor.r1smobile.utilities.dates.formatMonthDay
import com.seltalor.r1smobile.utilities.dates.formatMonthDayYear
import com.seltalor.r1smobile.utilities.dates.parseDateStringUTC
import com.seltalor.r1smobile.utilities.isValidEmail
import com.mapbox.maps.MapboxMap
import java.util.UUID
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

/**
 * The three arg fields have no fixed type, and what each holds depends on kind. invoke reads arg1,
 * arg2 and arg3 as the locals context, autoClose and mutableState, but every branch recasts them,
 * so those local names say nothing about the stored values.
 */
class ActionCallback(
    val arg1: Any?,
    val arg2: Any?,
    val arg3: Any?,
    val kind: Int,
) : () -> Any? {

    /**
     * Lists arg3 before arg2 but passes them to the primary constructor in field order. It fixes
     * kind to 15, whose branch returns Unit without reading any value.
     */
    constructor(
        arg1: FavoriteGroupMapViewModel,
        arg3: MutableState<MapboxMap?>,
        arg2: MutableState<FavoriteGroupMapUiState>,
    ) : this(arg1, arg2, arg3, 15)

    /**
     * Returns Unit for every kind except 4, which returns null. A cast whose target class does not
     * match the stored value throws ClassCastException before that branch has any side effect.
     */
    override fun invoke(): Any? {
        val unitResult = Unit
        val mutableState = arg3
        val autoClose = arg2
        val context = arg1
        when (kind) {
            0 -> {
                return unitResult
            }
            1 -> {
                return unitResult
            }
            2 -> {
                return unitResult
            }
            3 -> {
                val state = context as ReservationCampingDetailUIState
                val context = autoClose as Context
                val onShare = mutableState as (String) -> Unit

                // Without a reservation or a campsite nothing is shared, and the callback still
                // returns Unit.
                val reservation = state.orderReservation ?: return unitResult
                val campsite = state.campsite ?: return unitResult
                val baseUrl = getConfiguration().EXTERNAL_URL
                // For example, a campsiteId of 42 gives "<EXTERNAL_URL>/camping/cyravia/42".
                val campsiteUrl = "$baseUrl/camping/cyravia/${campsite.campsiteId}"

                // A missing first name, park name, check-out date or facility name becomes an
                // empty string, so the message is still built, with gaps, rather than skipped.
                val firstName = getAccountAPI().getSavedAccountData()?.firstName ?: ""
                val parkName = state.searchResultItem?.parentName ?: ""
                val startDate = reservation.reservationStart.formatMonthDay()
                // The check-out string is parsed as a UTC date before formatting, while the
                // reservation start is formatted directly.
                val endDate = reservation.orderDetails?.checkOut?.parseDateStringUTC()?.formatMonthDay() ?: ""
                val facilityName = state.campground?.facilityName ?: ""
                // For example, campsiteName "12" and loop "B" give "12, B".
                val locationStr = "${campsite.campsiteName}, ${campsite.loop}"

                // The seven arguments fill the share_camping_booking placeholders in this order,
                // so reordering them moves values to different places in the message.
                val text = context.getString(
                    R.string.share_camping_booking,
                    firstName,
                    parkName,
                    startDate,
                    endDate,
                    facilityName,
                    locationStr,
                    campsiteUrl,
                )

                onShare(text)
                return unitResult
            }
            4 -> {
                return null
            }

            5 -> {
                val onClear: () -> Unit = context as () -> Unit
                val numberOfNights = autoClose as MutableIntState
                val tourInfo = mutableState as MutableState<List<Any?>>

                // Resets the night count to 1 and empties the tour list before calling onClear, so
                // onClear already sees the cleared values.
                numberOfNights.intValue = 1
                tourInfo.value = emptyList()
                onClear()
                return unitResult
            }

            6 -> {
                val searchSuggestViewModel: SearchSuggestViewModel = context as SearchSuggestViewModel
                val focusManager = autoClose as FocusManager
                val focusRequester = mutableState as SoftwareKeyboardController?

                searchSuggestViewModel.query.value = ""
                // Clears the query in the view model's state and also requests suggestions for the
                // empty string, then drops focus and hides the keyboard when a controller is
                // present.
                searchSuggestViewModel.fetchSuggestions("")
                focusManager.clearFocus()
                focusRequester?.hide()
                return unitResult
            }

            7 -> {
                val focusRequester = context as SoftwareKeyboardController?
                val onSuggestionClick = autoClose as SuggestionClickHandler
                val query = mutableState as MutableState<String>

                focusRequester?.hide()
                // With an empty query the branch only hides the keyboard. For example, "lake" is
                // passed to the suggestion handler, but "" is not.
                if (query.value.length > 0) {
                    onSuggestionClick.invoke(query.value)
                }
                return unitResult
            }

            8 -> {
                val state = context as ReservationLorroVioDetailUiState
                val context = autoClose as Context
                val onShare = mutableState as PermitShareAction

                // Only a missing reservation stops sharing here. A missing lorroVio leaves the
                // permit link and the location text empty.
                val lorroVio = state.lorroVio
                val reservation = state.orderReservation ?: return unitResult

                val baseUrl = getConfiguration().EXTERNAL_URL
                // For example, an id of 7 gives "<EXTERNAL_URL>/tree-permit/7".
                val permitUrl = lorroVio?.let { "$baseUrl/tree-permit/${it.id}" } ?: ""

                val firstName = getAccountAPI().getSavedAccountData()?.firstName ?: ""
                val parkName = state.searchResultItem?.parentName ?: ""
                val startDate = reservation.reservationStart.formatMonthDay()
                val endDate = reservation.orderDetails?.checkOut?.parseDateStringUTC()?.formatMonthDay() ?: ""
                val locationStr = lorroVio?.name ?: ""

                // Reuses the camping share string, putting the lorroVio name in the facility slot
                // and an empty string in the location slot, so all seven placeholders are still
                // filled.
                val text = context.getString(
                    R.string.share_camping_booking,
                    firstName,
                    parkName,
                    startDate,
                    endDate,
                    locationStr,
                    "",
                    permitUrl,
                )

                onShare(text)
                return unitResult
            }

            9 -> {
                val state = context as ReservationTicketDetailUiState
                val context = autoClose as Context
                val onShare = mutableState as (String) -> Unit

                // Both the reservation and the tour must be present, or the branch returns Unit
                // without sharing.
                val reservation = state.orderReservation ?: return unitResult
                val tourData = state.tour ?: return unitResult

                val baseUrl = getConfiguration().EXTERNAL_URL
                // For example, a tourId of 9 gives "<EXTERNAL_URL>/facility/tour/9".
                val tourUrl = "$baseUrl/facility/tour/${tourData.tourId}"

                val firstName = getAccountAPI().getSavedAccountData()?.firstName ?: ""
                val facilityName = state.facility?.facilityName ?: ""
                val tourDateText = reservation.orderDetails?.tourDate?.formatMonthDayYear() ?: ""
                // String templates render a null tourStart or tourEnd as the text "null", for
                // example "Cave Tour, null - null".
                val locationStr = "${tourData.tourName}, ${reservation.orderDetails?.tourStart} - ${reservation.orderDetails?.tourEnd}"

                // share_tour_booking takes five arguments: name, facility, date, tour line and
                // link, in that order.
                val text = context.getString(
                    R.string.share_tour_booking,
                    firstName,
                    facilityName,
                    tourDateText,
                    locationStr,
                    tourUrl,
                )

                onShare(text)
                return unitResult
            }

            10 -> {
                val state = context as ReservationDetailUiState
                val context = autoClose as Context
                val onShare = mutableState as (String) -> Unit

                val facility = state.facility
                val reservation = state.orderReservation ?: return unitResult
                val tourData = state.tour ?: return unitResult

                val baseUrl = getConfiguration().EXTERNAL_URL
                // Unlike kinds 9 and 11, this link goes under timed-entry and includes the
                // facility id. For example, facilityId 5 and tourId 9 give
                // "<EXTERNAL_URL>/timed-entry/5/ticket/9".
                val tourUrl = "$baseUrl/timed-entry/${facility?.facilityId}/ticket/${tourData.tourId}"

                val firstName = getAccountAPI().getSavedAccountData()?.firstName ?: ""
                val facilityName = facility?.facilityName ?: ""
                val tourDateText = reservation.orderDetails?.tourDate?.formatMonthDayYear() ?: ""
                val locationStr = "${tourData.tourName}, ${reservation.orderDetails?.tourStart} - ${reservation.orderDetails?.tourEnd}"

                val text = context.getString(
                    R.string.share_tour_booking,
                    firstName,
                    facilityName,
                    tourDateText,
                    locationStr,
                    tourUrl,
                )

                onShare(text)
                return unitResult
            }

            11 -> {
                // Builds the same tour message and link as kind 9, but from the venue state type.
                val state = context as ReservationVenueUIState
                val context = autoClose as Context
                val onShare = mutableState as (String) -> Unit

                val reservation = state.orderReservation ?: return unitResult
                val tourData = state.tour ?: return unitResult

                val baseUrl = getConfiguration().EXTERNAL_URL
                val tourUrl = "$baseUrl/facility/tour/${tourData.tourId}"

                val firstName = getAccountAPI().getSavedAccountData()?.firstName ?: ""
                val facilityName = state.facility?.facilityName ?: ""
                val tourDateText = reservation.orderDetails?.tourDate?.formatMonthDayYear() ?: ""
                val locationStr = "${tourData.tourName}, ${reservation.orderDetails?.tourStart} - ${reservation.orderDetails?.tourEnd}"

                val text = context.getString(
                    R.string.share_tour_booking,
                    firstName,
                    facilityName,
                    tourDateText,
                    locationStr,
                    tourUrl,
                )

                onShare(text)
                return unitResult
            }

            12 -> {
                val viewModel: AvailabilityStateHolder = context as AvailabilityStateHolder
                val alert = autoClose as JalmeRelDetail
                val mutableState = mutableState as MutableState<Any?>

                // Sets the state's first copy parameter to true before launching the API call
                // coroutine with the alert. The passed state is then cleared right away, without
                // waiting for the coroutine.
                viewModel.state.update { state -> state.copy(true) }
                // Because the coroutine runs in viewModelScope, it is cancelled when the holder is
                // cleared.
                viewModel.viewModelScope.launch(block = ApiCallCoroutine(alert, viewModel, null, 20))

                mutableState.value = null
                return unitResult
            }
            13 -> {
                val ref = context as CoroutineScope
                val sheetState = autoClose as SheetState
                val cardId = mutableState as MutableState<Any?>

                // Launches in the caller's scope and returns at once, handing the sheet state and
                // the state cast as cardId to the coroutine with 0 as its last argument.
                ref.launch(block = ClearRefreshingCoroutine(sheetState, cardId, null, 0))

                return unitResult
            }
            14 -> {
                val campgroundSearchResultItem: Function3<String, String, String, Unit> = context as Function3<String, String, String, Unit>
                val activeFilterCount = autoClose as String
                val uiState = mutableState as FavoriteGroupUiState
                // Passes the string held in arg2 first, then the group name and search query from
                // the ui state, to the three-argument callback.
                campgroundSearchResultItem.invoke(activeFilterCount, uiState.groupName, uiState.searchQuery)
                return unitResult
            }
            // Objects built by the secondary constructor land here and do nothing.
            15 -> {
                return unitResult
            }
            else -> {
                return unitResult
            }
        }
    }
}
