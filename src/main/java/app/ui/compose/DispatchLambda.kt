/*
 * Lets one two-argument function type stand for many callbacks: kind picks the body, first and
 * second are fixed at construction, and p1 and p2 come from the caller. Composable kinds treat p1
 * as the Composer and go through the private wrappers below, which run the real composable via
 * invokeComposable. Other kinds update fragments, post a payment notification, or reset a view
 * model's state and start a search. Any kind above 27 or below 0 renders ExpandableSection, and
 * every call returns Unit.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.ui.compose

import android.app.PendingIntent
import androidx.compose.runtime.Composer
import androidx.compose.runtime.updateChangedFlags
import androidx.compose.ui.Modifier
import androidx.lifecycle.viewModelScope
import app.account.callbacks.MyAccountActionHandler
import app.actions.UiActionRunner
import app.actions.invokeComposable
import app.booking.view.EntityCardModel
import app.binding.CampgroundDetailsFragmentBinding
import app.search.compose.SearchActions
import payment.ActionCallback
import app.navigation.NavActionHandler
import app.pass3.PassDetail
import app.permit.ui.PermitDetailGroup
import app.permit.work.PermitCoroutine
import app.profile2.ProfileViewModel
import app.rating.coverageItem
import app.recarea.CardItem
import app.recarea.CardSection
import app.recarea.EntityCardUiModel
import app.reservation.ReservationViewModel
import app.availability.VenueDateActivityAction
import app.search.ui2.NoInternetContent
import app.search.ui2.showEntityIcon
import app.search.ui2.showSearchBar
import app.recarea.ExpandableSectionData
import app.lorrovio.detail.ReservationLorroVioDetailViewModel
import app.bridenia.TripPreferencesViewModel
import app.recarea.ExpandableSection
import app.ui2.CollapsibleComponents.GroupItem
import app.ui2.CollapsibleComponents.GroupedSection
import app.ui2.IconButtonRow
import app.ui2.PreferencesScreen
import app.ui2.ThemeSection
import app.ui2.PermitScreens.ViewModelHost
import app.ui2.showPaymentDetails
import com.seltalor.r1smobile.R
import com.seltalor.r1smobile.activities.camping.campground.detail.CampgroundDetailsFragment
import com.seltalor.r1smobile.activities.offline.payment.OfflinePaymentPurchaseActivity
import com.seltalor.r1smobile.activities.offline.payment.OfflinePaymentResultActivity
import com.seltalor.r1smobile.activities.torsatia.detail.tour.ElmeNoFragment
import com.seltalor.r1smobile.activities.tour.detail.TourDetailFragment
import com.seltalor.r1smobile.activities.tour.list.TourListFragment
import com.seltalor.r1smobile.api.RestClient
import com.seltalor.r1smobile.model.ApiError
import com.seltalor.r1smobile.model.Favorite
import com.seltalor.r1smobile.model.OfflinePayment
import com.seltalor.r1smobile.model.RatingCoverage
import com.seltalor.r1smobile.model.ReservationBase
import com.seltalor.r1smobile.model.SearchRequestData
import com.seltalor.r1smobile.model.SearchSuggestItemData
import com.seltalor.r1smobile.model.Tour
import com.seltalor.r1smobile.utilities.LogHelper
import com.seltalor.r1smobile.utilities.preferences.PendingPaymentPreference
import com.seltalor.r1smobile.utilities.showNotification
import com.seltalor.r1smobile.workers.PaymentWorker
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.launch

// Two-argument lambda shared by several screens; kind selects which body runs.
class DispatchLambda(val kind: Int, val first: Any?, val second: Any?) : (Any?, Any?) -> Any? {
    override fun invoke(p1: Any?, p2: Any?): Any? {
        when (kind) {
            // Composable kinds pass a constant to updateChangedFlags rather than stored flags,
            // since this class keeps no flags.
            0 -> ThemeSection(first as NavActionHandler, second as MyAccountActionHandler, p1 as Composer, updateChangedFlags(1))
            1 -> showPaymentDetails(first as ActionCallback, second as () -> Unit, p1 as Composer, updateChangedFlags(49))
            2 -> IconButtonRow(first as UiActionRunner, second as () -> Unit, p1 as Composer, updateChangedFlags(49))
            // Calls the captured one-argument function with second, which must be an ArrayList or
            // the cast throws ClassCastException.
            3 -> (first as (Any?) -> Unit).invoke(second as ArrayList<*>)
            4 -> PreferencesScreen(first as () -> Unit, second as TripPreferencesViewModel, p1 as Composer, updateChangedFlags(1))
            5 -> {
                val payment = first as OfflinePayment
                val worker = second as PaymentWorker
                val argPayment = p1 as OfflinePayment
                val context = worker.context
                // The payment passed in as p1 is saved as pending before any intent is built, so
                // it stays stored even if posting the notification fails afterwards.
                PendingPaymentPreference.savePending(argPayment)
                // The captured payment decides the target: with no offlinePaymentResponse it opens
                // the result screen, otherwise the purchase screen. Either intent carries the p1
                // payment, not the captured one.
                val resultIntent = if (payment.offlinePaymentResponse == null) OfflinePaymentResultActivity.createIntent(context, argPayment) else OfflinePaymentPurchaseActivity.newIntent(context, argPayment)
                // FLAG_IMMUTABLE means whoever fires this PendingIntent cannot change the intent
                // it wraps.
                val pendingIntent = PendingIntent.getActivity(context, 0, resultIntent, PendingIntent.FLAG_IMMUTABLE)
                val title = context.getResources().getString(R.string.payment_notification_title)
                val message = context.getResources().getString(R.string.payment_notification_message)
                showNotification(context, title, message, pendingIntent)
            }
            6 -> Unit
            7 -> Unit
            8 -> Unit
            9 -> GroupItem(first as PermitDetailGroup, second as Modifier, p1 as Composer, updateChangedFlags(1))
            10 -> Unit
            11 -> Unit
            12 -> Unit
            13 -> Unit
            14 -> showEntityIcon(first as SearchSuggestItemData, second as Modifier, p1 as Composer, updateChangedFlags(57))
            15 -> Unit
            16 -> {
                val viewModel = first as ReservationLorroVioDetailViewModel; val argBase = second as ReservationBase
                val stateFlow = viewModel.mutableUiState
                // Retries until the state update is applied atomically
                do { val old = stateFlow.value } while (!stateFlow.compareAndSet(old, old.copy(false, error = null)))
                // Restricts the search to the reservation's location with a filter query. For
                // example, locationId 42 gives the single entry "entity_id:42".
                val request = SearchRequestData(); request.fq = listOf("entity_id:" + argBase.locationId)
                // The state is reset first, with its first copy parameter set to false and error
                // cleared, and only then does the search start. Launching in viewModelScope ties
                // the coroutine's lifetime to the view model.
                viewModel.viewModelScope.launch(block = PermitCoroutine(request, viewModel, null, 25))
            }
            17 -> Unit
            // Kinds 18 and 21 pass lists to fragment methods through the cast helpers at the end
            // of this file.
            18 -> (first as ElmeNoFragment).showTourItems(second as ArrayList<*>)
            19 -> coverageItem(first as RatingCoverage, second as Modifier, p1 as Composer, updateChangedFlags(1))
            20 -> Unit
            21 -> (first as TourDetailFragment).showTimedEntries(second as List<*>)
            22 -> {
                val fragment = first as TourListFragment
                val tours = second as Ref.ObjectRef<*>
                // Takes the list from the shared ObjectRef, stores it on the fragment, then shows
                // the stored field.
                fragment.tours = tours.element as List<Tour>
                fragment.showTourItems(fragment.tours)
            }
            23 -> {
                val container = second as Modifier; val item = first as Favorite; val composer = p1 as Composer
                Unit
            }
            24 -> {
                val fragment = first as CampgroundDetailsFragment; val flag = second as Ref.BooleanRef; val err = p1 as ApiError?
                val thr = p2 as Throwable?; LogHelper.print("CampgroundDetailsFragment", "error getCampground: " + err + " throwable: " + thr)
                // Each step of the binding chain is null-checked, so the refresh spinner is
                // stopped only while the view exists; otherwise nothing happens.
                val b = fragment.binding as CampgroundDetailsFragmentBinding?; if (b != null) { val v = b.contentLayout; if (v != null) { val p = v.swipeRefreshLayout; if (p != null) { p.setRefreshing(false) } } }
                // Set through the shared BooleanRef so code holding the same reference can see
                // that an error arrived.
                flag.element = true
            }
            25 -> Unit
            26 -> {
                val vm = first as ReservationViewModel; val vma = second as VenueDateActivityAction; val c = p1 as Composer
                Unit
            }
            27 -> Unit
            else -> ExpandableSection(first as ExpandableSectionData, second as Modifier, p1 as Composer, updateChangedFlags(1))
        }
        return Unit
    }

    /**
     * Fixes kind 11 and keeps only card and actions; modifier and changed are not stored.
     */
    constructor(card: EntityCardUiModel, actions: Any?, modifier: Modifier, changed: Int) : this(11, card, actions)

    /**
     * flags is accepted but not stored; only kind, first and second are kept.
     */
    constructor(first: Any?, second: Any?, flags: Int, kind: Int) : this(kind, first, second)
}

// The composable kinds above are called with the runtime's composer and change flags.
private fun ThemeSection(actionHandler: NavActionHandler, accountHandler: MyAccountActionHandler, composer: Composer, changed: Int) =
    invokeComposable(composer) { app.ui2.ThemeSection(actionHandler, accountHandler) }

/**
 * Wrapping callback in a lambda defers invoking the ActionCallback until the composable calls it.
 * changed is not forwarded; only the composer reaches invokeComposable.
 */
private fun showPaymentDetails(callback: ActionCallback, onClick: () -> Unit, composer: Composer, changed: Int) =
    invokeComposable(composer) { app.ui2.showPaymentDetails({ callback() }, onClick) }

/**
 * Same deferral for the UiActionRunner, which is invoked with no arguments each time the
 * composable calls onConfirm.
 */
private fun IconButtonRow(onConfirm: UiActionRunner, onDismiss: () -> Unit, composer: Composer, changed: Int) =
    invokeComposable(composer) { app.ui2.IconButtonRow({ onConfirm() }, onDismiss) }

private fun PreferencesScreen(onBackClick: () -> Unit, viewModel: TripPreferencesViewModel, composer: Composer, changed: Int) =
    invokeComposable(composer) { app.ui2.PreferencesScreen(onBackClick, viewModel) }

/**
 * The fully qualified name calls the composable itself, not this same-named private wrapper.
 */
private fun GroupItem(group: PermitDetailGroup, modifier: Modifier, composer: Composer, changed: Int) =
    invokeComposable(composer) { app.ui2.CollapsibleComponents.GroupItem(group, modifier) }

private fun showEntityIcon(item: SearchSuggestItemData, modifier: Modifier, composer: Composer, changed: Int) =
    invokeComposable(composer) { app.search.ui2.showEntityIcon(item, modifier) }

private fun coverageItem(coverage: RatingCoverage, modifier: Modifier, composer: Composer, changed: Int) =
    invokeComposable(composer) { app.rating.coverageItem(coverage, modifier) }

private fun ExpandableSection(section: ExpandableSectionData, modifier: Modifier, composer: Composer, changed: Int) =
    invokeComposable(composer) { app.recarea.ExpandableSection(section, modifier) }

/**
 * Unchecked cast: element types are checked only when the fragment reads the items.
 */
private fun ElmeNoFragment.showTourItems(items: ArrayList<*>) = showTourItems(items as ArrayList<EntityCardModel>)

private fun TourDetailFragment.showTimedEntries(items: List<*>) = showTimedEntries(items as MutableList<EntityCardModel>)

/**
 * A null list is shown as an empty one.
 */
private fun TourListFragment.showTourItems(tours: List<Tour>?) = showTours(tours.orEmpty())
