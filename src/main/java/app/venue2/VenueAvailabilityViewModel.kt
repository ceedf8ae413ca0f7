package app.venue2

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.appContext
import app.calrotix.ErrorLogger
import app.computeAvailability
import app.request.RequestFactory
import com.seltalor.r1smobile.R
import com.seltalor.r1smobile.api.getSearchAPI
import com.seltalor.r1smobile.api.getVenueAPI
import com.seltalor.r1smobile.api.base.handleErrors
import com.seltalor.r1smobile.model.EntityMediaItem
import com.seltalor.r1smobile.model.getUrlImage
import com.seltalor.r1smobile.utilities.dates.formatMonthDay
import com.seltalor.r1smobile.utilities.dates.orNow
import com.seltalor.r1smobile.utilities.dates.parseDateStringUTC
import com.seltalor.r1smobile.utilities.orFalse
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

class VenueAvailabilityViewModel(
    val venueId: String,
    val parkId: String,
): ViewModel() {
    /**
     * The request factory is built on the first image fetch, not when the view model is
     * constructed.
     */
    private val venueApiLazy = lazy { RequestFactory.createVRRequests() }

    private val _uiState = MutableStateFlow(VenueItemUiState())
    val state: StateFlow<VenueItemUiState> = _uiState.asStateFlow()

    fun load() {
        // Blank ids skip loading entirely, so the state keeps its defaults.
        if (venueId.isNotBlank() && parkId.isNotBlank()) {
            viewModelScope.launch {
                fetchAvailability()
            }
        }
    }

    private suspend fun fetchImageUrls(
        venueId: String,
    ) : Pair<List<String>, List<EntityMediaItem>> {
        val mediaRequest = venueApiLazy.value.createRequest(venueId, "vr-venue", true)
        val mediaList = mediaRequest.handleErrors(ErrorLogger(27))

        // Only the first emission is used. Blank URLs are dropped from the first list while the
        // second keeps every item, so the two lists may differ in length.
        val result = mediaList.first().mediaResponse?.result ?: emptyList()
        val images = result.map { getUrlImage(it) }.filter { !it.isBlank() }
        return Pair(images, result)
    }

    private suspend fun fetchAvailability() {
        val venueData = _uiState.value.venue
        val savedRequest = getSearchAPI().latestSearchRequest
        // Without venue data there are no seasons to compute availability against, so only the
        // date labels are refreshed.
        if (venueData == null) {
            refreshDateLabels()
            return
        }

        val startDate = savedRequest.startDate
        if (!(startDate?.isNotBlank()).orFalse()) {
            // No dates selected yet: only the availability label is updated
            _uiState.update {
                it.copy(availabilityLabel = appContext.getString(2131953001))
            }
            refreshDateLabels()
            return
        }

        val startDate1 = savedRequest.startDate
        // If parsing yields null, availability is requested from the current time.
        val availabilityStart = (startDate1?.let { parseDateStringUTC(it) }).orNow()
        // Kind 18 logs nothing. Any failure leaves the venue and label unchanged, but the date
        // labels are still refreshed below.
        runCatching {
            getVenueAPI().getVenueAvailability(parkId, availabilityStart)
                .handleErrors(ViewModelErrorLogger(18))
                .first()
        }.onSuccess { availabilityResponse ->
            val computed = computeAvailability(availabilityResponse.availability, venueData.seasons)
            val updatingVenueData = venueData.copy(availabilityLabel = computed)

            // Any computed value other than the two known ones shows an empty label.
            val availabilityLabel = when (computed) {
                "available" -> appContext.getString(R.string.venue_detail_availability_available)
                "unavailable" -> appContext.getString(R.string.venue_detail_availability_unavailable)
                else -> ""
            }
            _uiState.update { it.copy(
                venue = updatingVenueData,
                availabilityLabel = availabilityLabel,
            ) }
        }

        // This must run after the update above, because the calendar flags read the venue's new
        // availabilityLabel.
        refreshDateLabels()

    }

    private  fun refreshDateLabels() {
        val venueData = _uiState.value.venue

        val searchRequestTemp = getSearchAPI().latestSearchRequest
        val startDate = searchRequestTemp.startDate

        if ((startDate?.isNotBlank()).orFalse()) {
            val startDateVal = searchRequestTemp.startDate
            val parsedAvailStartDate = if (startDateVal != null) parseDateStringUTC(startDateVal) else null
            val dateLabelText = parsedAvailStartDate?.formatMonthDay() ?: ""
            // Anything but "available", including a missing venue, marks the availability message
            // as an error.
            val calendarHasDataFlag = (venueData?.availabilityLabel == "available")

            _uiState.update {
                val availTitleVal = appContext.getString(R.string.reservation_info_title)
                val availMsgTitle = appContext.getString(R.string.system_unavailable)
                it.copy(
                    dateLabel = dateLabelText,
                    availabilityTitle = availTitleVal,
                    calendarHasData = true,
                    hasAvailabilitySelection = calendarHasDataFlag,
                    availabilityMessage = availMsgTitle,
                    availabilityIsError = !calendarHasDataFlag,
                )
            }
        } else {
            _uiState.update {
                val availTitleVal = appContext.getString(R.string.alert_message_notCalendarDates_tap_title)
                val availMsgTitle = appContext.getString(R.string.alert_message_notCalendarDates_tap_message)
                it.copy(
                    dateLabel = availTitleVal,
                    availabilityTitle = null,
                    calendarHasData = false,
                    hasAvailabilitySelection = true,
                    availabilityMessage = availMsgTitle,
                    availabilityIsError = false,
                )
            }

        }
    }
}
