/*
 * Runs one of five suspend routines, chosen by the constructor's kind. Each routine casts
 * receiver, argument and result to the types its branch needs, so a caller must pass values that
 * match the kind it picks. The flag field means something different in each branch: it picks the
 * animation target, chooses Release or Cancel, skips the loading state, or turns on a tracking
 * event. Each data-loading routine awaits its fetches one after another and then publishes a
 * single state or event.
 */
package app.actions2

import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.AnimationSpec
import androidx.compose.animation.core.AnimationVector1D
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.interaction.PressInteraction
import androidx.compose.runtime.MutableState
import app.calrotix.ErrorLogger
import app.campground.release.CampgroundReleaseCalculator
import app.campground.seasons.CampgroundUiState
import app.campground.seasons.CampingViewModel
import app.campground.seasons.TrackScreen
import app.campground.ui2.CampgroundInfo
import app.campground.ui2.CampgroundViewModel
import app.campground.ui2.DetailLoading
import app.campground.ui2.DetailTrackScreen
import app.cyravia.CampgroundFlowCollector
import app.cyravia.CampsiteSearchViewModel
import app.cyravia.CyraviaTrackScreen
import app.ui2.CampsiteBookingUi
import booking.rates.BookingWindowsBuilder
import booking.rates.FacilityRatesBuilder
import booking.rates.build
import com.seltalor.r1smobile.model.SearchResultAggregation
import com.seltalor.r1smobile.api.base.handleErrors
import com.seltalor.r1smobile.api.getAccountAPI
import com.seltalor.r1smobile.api.getCampingAPI
import com.seltalor.r1smobile.api.getSearchAPI
import com.seltalor.r1smobile.model.hasRatings
import com.seltalor.r1smobile.model.isScanAndPayEnabled
import com.seltalor.r1smobile.model.ratingValueAsLink
import com.seltalor.r1smobile.utilities.orEmpty
import com.seltalor.r1smobile.utilities.orFalse
import com.seltalor.r1smobile.utilities.titleCased
import kotlinx.coroutines.flow.update

class CampgroundLoader(
  private val kind: Int,
  private val flag: Boolean,
  private val receiver: Any?,
  private val argument: Any?,
  private var result: Any? = null
) {

  /**
   * Only 0 to 3 map to named routines; any other kind, including negatives, runs loadDetail.
   */
  suspend fun invokeSuspend() {
    when (kind) {
      0 -> animate()
      1 -> loadSeasons()
      2 -> updatePayment()
      3 -> loadCyravia()
      else -> loadDetail()
    }
  }

  private suspend fun animate() {
    // A null or wrongly typed result fails this cast with an exception before any animation
    // starts.
    val animationState = result as Animatable<Float, AnimationVector1D>
    val sink = receiver as AnimationSpec<Float>
    val onDone = argument as () -> Unit
    val target = if (flag) {
      1f
    } else {
      0f
    }
    animationState.animateTo(target, sink)
    // onDone runs only after animateTo returns normally; if the animation is interrupted,
    // animateTo throws CancellationException and onDone is skipped.
    onDone()
  }

  private suspend fun loadSeasons() {
    val campgroundId = argument as String
    val viewModel = receiver as CampingViewModel
    viewModel.campground = viewModel.fetchCampground(campgroundId)
    viewModel.selectedItem = viewModel.searchByAssetId(campgroundId)
    viewModel.filters = viewModel.searchCyravia4(campgroundId)
    viewModel.items = viewModel.fetchRates(campgroundId)
    viewModel.releases = viewModel.fetchReleases(campgroundId)

    // The aggregation counts only decide whether "single" and "group" open the key list. For
    // example, singleCount 3, groupCount 0 and one late-release key "A" give ["single", "A"].
    val groupCounts = CampgroundReleaseCalculator.countAggregations(
      viewModel.filters["type"] as List<SearchResultAggregation>?
    )
    val aggregateKeys = mutableListOf<String>()
    if (groupCounts.singleCount > 0) {
      aggregateKeys.add("single")
    }
    if (groupCounts.groupCount > 0) {
      aggregateKeys.add("group")
    }
    viewModel.releases?.lateReleases?.keys?.let { aggregateKeys.addAll(it) }

    val aggregateLabels = CampgroundReleaseCalculator.formatReleaseLabels(aggregateKeys)
    // Records are keyed by the key's position, so entry i lines up with label i from
    // formatReleaseLabels.
    val grouped = linkedMapOf<Int, Any?>()
    for ((index, key) in aggregateKeys.withIndex()) {
      val records = CampgroundReleaseCalculator.buildReleaseRecords(
        viewModel.campground,
        viewModel.selectedItem,
        viewModel.items,
        viewModel.filters,
        viewModel.releases,
        key
      )
      grouped[index] = records
    }
    // uiState is assigned here, before the update below reads it with !!.
    viewModel.uiState = BookingWindowsBuilder(aggregateLabels, grouped)

    // update may run its lambda more than once under contention, so it only reads fields and
    // builds a new state.
    viewModel.mutableState.update {
      val summary = CampsiteBookingUi.buildSummary(viewModel.uiState!!, viewModel.retryCount)
      val retry = viewModel.retryCount
      val rateList = FacilityRatesBuilder(viewModel.items).build()
      CampgroundUiState(
        mainInfo = summary,
        aggregateInfo = aggregateLabels,
        retry = retry,
        rateList = rateList
      )
    }

    // The tracking event is sent only when flag is set, and only after the state is published.
    if (flag) {
      viewModel.events.send(TrackScreen(viewModel.getSeasonTitle(), viewModel.selectedItem?.parentName.orEmpty()))
    }
  }
  private suspend fun updatePayment() {
    val holder = receiver as MutableState<PressInteraction.Press?>
    // With no pending press there is nothing to release or cancel, so nothing is emitted.
    val paymentHolder = holder.value ?: return
    val callback = argument as MutableInteractionSource?
    val result = if (flag) {
      PressInteraction.Release(paymentHolder)
    } else {
      PressInteraction.Cancel(paymentHolder)
    }
    callback?.emit(result)
    // The press is cleared even when no interaction source was given, so a repeat call returns
    // early.
    holder.value = null
  }
  private suspend fun loadCyravia() {
    val assetId = argument as String
    val viewModel = receiver as CampsiteSearchViewModel
    // The account is collected only for a logged-in user, and before the campground request
    // starts.
    if (getAccountAPI().isLogged()) {
      getAccountAPI().getAccount()
        .handleErrors(ErrorLogger(21))
        .collect(CampgroundFlowCollector(viewModel, 0))
    }
    getCampingAPI().getCampground(assetId)
      .handleErrors(ErrorLogger(22))
      .collect(CampgroundFlowCollector(viewModel, 1))
    viewModel.campgroundItem = viewModel.searchByAssetId(assetId)
    val request = getSearchAPI().latestSearchRequest
    // A start date plus an end date keeps both. A start date without an end keeps them only for
    // day-use items. Every other case clears the range.
    if (request.startDate?.let { it.isNotBlank() }.orFalse()) {
      if (request.endDate?.let { it.isNotBlank() }.orFalse()) {
        viewModel.setDateRange(request.startDate, request.endDate)
      } else if (viewModel.campgroundItem?.isDayUse == true) {
        viewModel.setDateRange(request.startDate, request.endDate)
      } else {
        viewModel.setDateRange(null, null)
      }
    } else {
      viewModel.setDateRange(null, null)
    }
    // The search is refreshed after the date range is set, so it runs with the range chosen above.
    viewModel.refreshSearch(assetId)
    if (flag) {
      val screenTitle = viewModel.buildScreenTitle()
      val parentName = viewModel.buildParentName()
      viewModel.requestChannel.send(CyraviaTrackScreen(screenTitle, parentName))
    }
  }
  private suspend fun loadDetail() {
    val assetId = argument as String
    val viewModel = receiver as CampgroundViewModel
    val stateHolder = viewModel.campgroundState
    // When flag is set, the current state stays on screen instead of switching to DetailLoading.
    if (!flag) {
      stateHolder.update { DetailLoading }
    }
    viewModel.searchResult = viewModel.searchByAssetId(assetId)
    viewModel.campground = viewModel.loadCampground(assetId)
    // If no search result is found, the state is left as it was (DetailLoading unless flag is set)
    // and no tracking event is sent; the campground assigned above is kept.
    if (viewModel.searchResult == null) {
      return
    }
    stateHolder.update {
      CampgroundInfo(
        title = viewModel.searchResult?.name.orEmpty().titleCased(),
        subtitle = viewModel.searchResult?.getLocationName().orEmpty(),
        isDayUse = viewModel.searchResult?.isDayUse.orFalse(),
        ratingAverage = viewModel.searchResult?.ratingValueAsLink ?: "",
        hasRatings = viewModel.searchResult?.hasRatings.orFalse(),
        isScanAndPayEnabled = viewModel.campground?.isScanAndPayEnabled().orFalse()
      )
    }
    // The tracking event goes out only after the info state has been published.
    viewModel.eventFlow.send(
      DetailTrackScreen(
        viewModel.searchResult?.name.orEmpty(),
        viewModel.searchResult?.parentName.orEmpty()
      )
    )
  }
}
