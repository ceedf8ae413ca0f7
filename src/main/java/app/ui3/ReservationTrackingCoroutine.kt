/*
 * Runs one of several coroutine bodies, chosen by kind, over untyped slots that each body casts to
 * the types it needs. Kind 0 forwards a pending payment's response and records a screen view.
 * Kinds 2, 3 and 4 push search or group selections into a view model and its UI state. The else
 * branch records a venue screen view and an item-view event, and kinds 1 and 5 do nothing.
 */
package app.ui3

import android.content.Context
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.viewModelScope
import com.seltalor.r1smobile.model.OfflinePayment
import com.seltalor.r1smobile.model.RatingReviewRequest
import com.seltalor.r1smobile.utilities.titleCased
import com.seltalor.r1smobile.utilities.trackEcommerceEventViewItem
import com.seltalor.r1smobile.utilities.trackScreen
import app.coroutines4.FavoriteGroupViewModel
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.launch
import app.favorites.map.FavoriteGroupMapViewModel
import app.reviews2.RatingsReviewViewModel
import androidx.compose.runtime.MutableState
import app.venue2.VenueItemUiState
import com.seltalor.r1smobile.R

class ReservationTrackingCoroutine(
    @JvmField val activity: Any?,
    @JvmField val extra: Any?,
    @JvmField val context: Any?,
    @JvmField val field: Any?,
    @JvmField val kind: Int
) : suspend (Any?) -> Unit {

    /**
     * Fills every slot except activity, which stays null.
     */
    constructor(extra: Any?, context: Any?, field: Any?, kind: Int) : this(null, extra, context, field, kind)

    /**
     * Maps subtitle to activity, source to extra and state to field, and fixes kind at 6, so
     * invoke takes the else branch, whose casts read the values back from those slots.
     */
    constructor(
        context: Context,
        subtitle: String,
        source: String,
        state: MutableState<*>
    ) : this(subtitle, source, context, state, 6)

    // Each kind is a separate coroutine body sharing this class.
    override suspend fun invoke(receiver: Any?) {
        when (kind) {
            0 -> {
                val payment = activity as OfflinePayment
                // The callback runs only when a response exists, but the screen is tracked either
                // way.
                if (payment.offlinePaymentResponse != null) {
                    @Suppress("UNCHECKED_CAST")
                    val onResult = extra as (Any?) -> Unit
                    onResult(payment.offlinePaymentResponse)
                }
                val screenContext = context as Context
                val facilityName = payment.facilityName.titleCased()
                val campsiteLabel = screenContext.getString(R.string.campsite_label)
                val campsiteName = payment.campsiteName
                val campsite = "$campsiteLabel ${campsiteName?.titleCased()}"
                trackScreen(screenContext, "$facilityName, $campsite")
            }
            1 -> {
            }
            2 -> {
                val viewModel = activity as RatingsReviewViewModel
                val searchQuery = extra as String
                val facilityId = context as String
                val userQuery = field as String
                val state = viewModel.uiState
                viewModel.searchQuery = searchQuery
                viewModel.facilityId = facilityId
                // Both branches set the title. Only a view model without initial state also builds
                // the review request from the query and facility id and then binds listeners.
                if (viewModel.hasInitialState) {
                    // compareAndSet succeeds only while the value is still expect, so the loop
                    // rereads and retries until the title copy replaces an unchanged state.
                    while (true) {
                        val expect = state.value
                        if (state.compareAndSet(expect, expect.copy(title = userQuery))) break
                    }
                } else {
                    while (true) {
                        val expect = state.value
                        if (state.compareAndSet(expect, expect.copy(title = userQuery))) break
                    }
                    viewModel.reviewRequest = RatingReviewRequest(searchQuery, facilityId)
                    viewModel.bindListeners()
                }
            }
            3 -> {
                val viewModel = activity as FavoriteGroupViewModel
                val groupId = extra as String
                val groupName = context as String
                viewModel.groupId = groupId
                // The group id is set before the name reaches UI state, and the date label is
                // refreshed last, with field as the host activity.
                val state = viewModel._uiState
                while (true) {
                    val expect = state.value
                    if (state.compareAndSet(expect, expect.copy(groupName = groupName))) break
                }
                viewModel.refreshDateLabel(field as FragmentActivity)
            }
            4 -> {
                val viewModel = activity as FavoriteGroupMapViewModel
                val groupName = extra as String
                val groupId = context as String
                viewModel.selectedGroupName = groupName
                viewModel.selectedGroupId = groupId
            }
            5 -> {
            }
            else -> {
                val source = extra as String
                val subtitle = activity as String
                val screenContext = context as Context
                val state = field as MutableState<*>
                val label = (state.value as VenueItemUiState).venue?.id
                val rawTitle = (state.value as VenueItemUiState).title
                // Both events fire only when the title is non-blank and the venue id is non-null
                // and non-blank; for example, a title with no venue records nothing.
                if (!(rawTitle.isBlank() || label == null || label.isBlank())) {
                    trackScreen(screenContext, rawTitle, subtitle, null, source)
                    trackEcommerceEventViewItem(
                        screenContext, label, "$rawTitle, $subtitle", "VENUE_RESERVATIONS", source
                    )
                }
            }
        }
    }
}
