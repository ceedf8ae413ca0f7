/*
 * Routes one two-argument callback to one of several behaviours chosen by the kind given at
 * construction, acting on the target object it was built with. Error callbacks receive an error in
 * p1 and a throwable in p2 and reset loading or refresh flags or publish error state on a view
 * model, activity or fragment. Composition callbacks receive a Composer in p1 and render a screen
 * or composable through invokeComposable. Kind 7 instead compares two gallery items and returns an
 * Int. The dispatcher keeps no state beyond target and kind; every effect lands on the target's
 * own fields and flows.
 */
package app.search.compose

import app.search.suggest.SearchSuggestViewModel
import app.ui2.CampgroundComposables.CampgroundsScreen
import app.ui2.TourComposables.ToursContent
import app.ui2.VenueAvailabilityChip
import app.coroutines4.FavoriteGroupViewModel
import app.favorites2.MyFavoritesViewModel
import app.campground.detail.CartTimerViewModel
import app.cyravia.CampsiteSearchViewModel
import app.search.state.SearchViewModel
import app.search.state.SearchViewModel as ToursViewModel
import app.account.AccountViewModel
import app.account.PasswordResetErrorMapper
import app.lottery.ui.DateSelectionViewModel
import app.ui.viewmodel.MfaViewModel
import app.ui.viewmodel.StateViewModel
import com.seltalor.r1smobile.activities.account.reservation.review.ReservationReviewComposeActivity
import com.seltalor.r1smobile.activities.account.reservation.ticket.ReservationViewTicketComposeActivity
import com.seltalor.r1smobile.activities.account.reservation.torsatia.ReservationViewTorsaTiaTicketComposeActivity
import com.seltalor.r1smobile.activities.jalmerel.about.AvailNotificationsAboutComposeActivity
import com.seltalor.r1smobile.activities.gallery.ImageGalleryActivity
import com.seltalor.r1smobile.activities.home.HomeScreenComposeActivity
import com.seltalor.r1smobile.activities.lottery.detail.LotteryDetailComposeActivity
import com.seltalor.r1smobile.activities.lottery.list.LotteryListComposeActivity
import com.seltalor.r1smobile.activities.torsatia.TorsaTiaDatesActivity
import com.seltalor.r1smobile.activities.venue.list.VenueListFragment
import com.seltalor.r1smobile.activities.venue.v2.book.VenueBookComposeActivity
import com.seltalor.r1smobile.activities.venue.v2.detail.VenueDetailsComposeActivity
import com.seltalor.r1smobile.activities.venue.v2.item.VenueItemComposeActivity
import com.seltalor.r1smobile.activities.venue.v2.list.VenueListComposeActivity
import com.seltalor.r1smobile.model.ApiError
import com.seltalor.r1smobile.model.Venue
import com.seltalor.r1smobile.utilities.LogHelper
import com.seltalor.r1smobile.utilities.preferences.PreferenceHelper
import kotlinx.coroutines.flow.update
import login.LoginError
import login.LoginViewModel
import forgotpassword.SignUpViewModel
import photogallery.PhotoGalleryItem
import java.util.Date
import androidx.compose.runtime.Composer
import app.actions.invokeComposable

/**
 * Error and composition callbacks of several screens, picked by [kind].
 */
class CallbackDispatcher(
    private val target: Any,
    private val kind: Int,
) : Function2<Any?, Any?, Any> {
    /**
     * Each branch casts target to the type its kind expects, so pairing a kind with the wrong
     * target throws ClassCastException when the callback fires. Branches ending in an assignment
     * yield Unit as the result.
     */
    override fun invoke(p1: Any?, p2: Any?): Any = when (kind) {
        // Kind 0 lowers the same isLoading flag that LoadingToggleCoroutine raises for kind 0
        // before calling load.
        0 -> (target as AccountRecoveryViewModel).let {
                    // The casts are to nullable types, so null arguments pass, but a non-null
                    // value of another type throws.
                    val error: ApiError? = p1 as ApiError?
                    val throwable: Throwable? = p2 as Throwable?
                    it.isLoading.value = false
                }
        // Kind 1 writes the backing _isLoading property directly.
        1 -> (target as SearchSuggestViewModel).let {
                            val error: ApiError? = p1 as ApiError?
                            val throwable: Throwable? = p2 as Throwable?
                            it._isLoading.value = false
                        }
        // For composition kinds p1 must be a Composer; p2 is not read.
        2 -> (target as ReservationReviewComposeActivity).let { activity ->
                            invokeComposable(p1 as Composer) { activity.Content() }
                        }
        // Kind 3 clears pendingRequest after the failure.
        3 -> (target as TorsaTiaDatesActivity).let {
                        val error: ApiError? = p1 as ApiError?
                        val throwable: Throwable? = p2 as Throwable?
                        it.pendingRequest = null
                    }
        4 -> (target as ReservationViewTicketComposeActivity).let { activity ->
                            invokeComposable(p1 as Composer) { activity.Content() }
                        }
        5 -> (target as ReservationViewTorsaTiaTicketComposeActivity).let { activity ->
                            invokeComposable(p1 as Composer) { activity.Content() }
                        }
        6 -> (target as AvailNotificationsAboutComposeActivity).let { activity ->
                            invokeComposable(p1 as Composer) { activity.Content() }
                        }
        // Kind 7 is a comparator over two PhotoGalleryItem values, returning negative when the
        // first should come first.
        7 -> (target as ImageGalleryActivity).let { activity ->
                    val g: PhotoGalleryItem = p1 as PhotoGalleryItem
                    val g2: PhotoGalleryItem = p2 as PhotoGalleryItem
                    // showPreview is tested before showHeroes, so when both are set the preview
                    // ordering wins.
                    val comparison = when {
                        activity.showPreview -> {
                            when {
                                // Preview items sort ahead of others: g preview and g2 not gives
                                // -1.
                                g.isPreview == true && g2.isPreview != true -> -1
                                // When both are previews the inner result is null, and the elvis
                                // falls through to the position and date ordering.
                                g.isPreview == true -> null
                                // Only g2 is a preview, so it goes first and the result is 1.
                                g2.isPreview == true -> 1
                                else -> null
                            } ?: when {
                                (g.position ?: 0) < (g2.position ?: 0) -> -1
                                (g.position ?: 0) == (g2.position ?: 0) -> {
                                    (g.createdDate ?: Date()).compareTo(g2.createdDate ?: Date())
                                }
                                else -> 1
                            }
                        }
                        // This is the same scheme as the preview branch, but keyed on isPrimary.
                        activity.showHeroes -> {
                            when {
                                g.isPrimary == true && g2.isPrimary != true -> -1
                                g.isPrimary == true -> null
                                g2.isPrimary == true -> 1
                                else -> null
                            } ?: when {
                                (g.position ?: 0) < (g2.position ?: 0) -> -1
                                (g.position ?: 0) == (g2.position ?: 0) -> {
                                    (g.createdDate ?: Date()).compareTo(g2.createdDate ?: Date())
                                }
                                else -> 1
                            }
                        }
                        else -> {
                            // Items are ordered by position with null counted as 0, then by
                            // createdDate with null taken as the current time. For example,
                            // positions null and 1 compare as 0 < 1, giving -1.
                            when {
                                (g.position ?: 0) < (g2.position ?: 0) -> -1
                                (g.position ?: 0) == (g2.position ?: 0) -> {
                                    (g.createdDate ?: Date()).compareTo(g2.createdDate ?: Date())
                                }
                                else -> 1
                            }
                        }
                    }
                    // This Int is the value returned by invoke for kind 7.
                    comparison
                }
        // Kind 8 renders the home screen content into the given Composer.
        8 -> (target as HomeScreenComposeActivity).let { activity ->
                            invokeComposable(p1 as Composer) { activity.Content() }
                        }
        // MutableStateFlow.update applies the copy atomically; copy keeps every other field and
        // changes only isLoading.
        9 -> (target as FavoriteGroupViewModel).let {
                            val error: ApiError? = p1 as ApiError?
                            val throwable: Throwable? = p2 as Throwable?
                            it._uiState.update { currentUiState ->
                                currentUiState.copy(isLoading = false)
                            }
                        }
        // Kind 10 clears the refreshing flag on the cart timer view model.
        10 -> (target as CartTimerViewModel).let {
                            val error: ApiError? = p1 as ApiError?
                            val throwable: Throwable? = p2 as Throwable?
                            it.refreshing = false
                        }
        // Kind 11 lowers isLoading through an atomic update of uiState.
        11 -> (target as MyFavoritesViewModel).let {
                            val error: ApiError? = p1 as ApiError?
                            val throwable: Throwable? = p2 as Throwable?
                            it.uiState.update { it.copy(isLoading = false) }
                        }
        // Kind 12 passes a view model, not an activity, to CampgroundsScreen. This view model type
        // is app.zentenix.state.SearchViewModel, which is distinct from the alias used by kind 17.
        12 -> (target as app.zentenix.state.SearchViewModel).let { viewModel ->
                            invokeComposable(p1 as Composer) { CampgroundsScreen(viewModel) }
                        }
        // The safe calls make this a no-op when binding, screen or footerView is null.
        13 -> (target as VenueListFragment).let { fragment ->
                        val error: ApiError? = p1 as ApiError?
                        val throwable: Throwable? = p2 as Throwable?
                        fragment.binding?.screen?.footerView?.isRefreshing = false
                    }
        // Kind 14 maps the login failure to a LoginError by matching on the message.
        14 -> (target as LoginViewModel).let {
                            val uiError = p1 as ApiError?
                            val throwable: Throwable? = p2 as Throwable?
                            val error = when {
                                // A message such as "Unknown Username" matches regardless of case
                                // and yields UnknownError.
                                uiError?.message?.contains(
                                    "unknown username",
                                    ignoreCase = true
                                ) == true -> LoginError.UnknownError
                                // A lockout message also yields UnknownError. Any other message,
                                // including a null error or message, yields PasscodeError.
                                uiError?.message?.contains("lockout", ignoreCase = true) == true -> {
                                    LoginError.UnknownError
                                }
                                else -> LoginError.PasscodeError
                            }
                            // The stored login request is cleared through a new PreferenceHelper
                            // before the error state is published.
                            PreferenceHelper().loginRequest = null
                            // Both isLoading and error change in one atomic update, so observers
                            // never see one without the other.
                            it.mutableUiState.update { it.copy(isLoading = false, error = error) }
                        }
        // Kind 15 renders the venue booking content.
        15 -> (target as VenueBookComposeActivity).let { activity ->
                            invokeComposable(p1 as Composer) { activity.Content() }
                        }
        // Kind 16 logs the failure and still reapplies the filters.
        16 -> (target as CampsiteSearchViewModel).let {
                            val error: ApiError? = p1 as ApiError?
                            val throwable: Throwable? = p2 as Throwable?
                            LogHelper.print(
                                "CampgroundListViewModel",
                                "error getRates: $error throwable: $throwable"
                            )
                            it.applyFilters()
                        }
        // ToursViewModel is an import alias of app.search.state.SearchViewModel.
        17 -> (target as ToursViewModel).let { viewModel ->
                            invokeComposable(p1 as Composer) { ToursContent(viewModel) }
                        }
        // For kind 18, p1 is a Throwable rather than an ApiError. A null throwable or message
        // reaches the mapper as an empty string.
        18 -> (target as AccountViewModel).let {
                            val error: Throwable? = p1 as Throwable?
                            val throwable: Throwable? = p2 as Throwable?
                            it.state.update { it.copy(errorCode = PasswordResetErrorMapper.fromMessage(error?.message ?: "")) }
                        }
        19 -> (target as VenueDetailsComposeActivity).let { activity ->
                            invokeComposable(p1 as Composer) { activity.Content() }
                        }
        // Kind 20 also takes a Throwable in p1.
        20 -> (target as SignUpViewModel).let {
                            val error: Throwable? = p1 as Throwable?
                            val throwable: Throwable? = p2 as Throwable?
                            val errorMessage = when {
                                // A message containing "user not found" in any case gets the
                                // specific text; everything else, including null, gets the generic
                                // text.
                                error?.message?.contains("user not found", ignoreCase = true) == true -> {
                                    "User not found. Please check your email or sign up."
                                }
                                else -> "An error occurred. Please try again later."
                            }
                            it.uiStateFlow.update { it.copy(isLoading = false, error = errorMessage) }
                        }
        21 -> (target as VenueItemComposeActivity).let { activity ->
                            invokeComposable(p1 as Composer) { activity.Content() }
                        }
        22 -> (target as LotteryDetailComposeActivity).let { activity ->
                            invokeComposable(p1 as Composer) { activity.Content() }
                        }
        // Kind 23 targets a Venue data item and renders its availability chip.
        23 -> (target as Venue).let { venue ->
                            invokeComposable(p1 as Composer) { VenueAvailabilityChip(venue) }
                        }
        24 -> (target as VenueListComposeActivity).let { activity ->
                            invokeComposable(p1 as Composer) { activity.Content() }
                        }
        25 -> (target as LotteryListComposeActivity).let { activity ->
                            invokeComposable(p1 as Composer) { activity.Content() }
                        }
        // Kind 26 ends loading and re-enables the confirm action after the failure.
        26 -> (target as DateSelectionViewModel).let {
                            val error: ApiError? = p1 as ApiError?
                            val throwable: Throwable? = p2 as Throwable?
                            it.loadingState.value = false
                            it.confirmEnabled.value = true
                        }
        // Kind 27 sets a fixed invalid-code message whatever the error says.
        27 -> (target as StateViewModel).let {
                            val error: ApiError? = p1 as ApiError?
                            val throwable: Throwable? = p2 as Throwable?
                            it.stateFlow.update { it.copy(isLoading = false, error = "Invalid code. Please try again.") }
                        }
        else -> (target as MfaViewModel).let {
                            // Any kind not listed, including negative values and values above 27,
                            // lands here. This branch also sets showFirstTimeMessage to false.
                            val error: ApiError? = p1 as ApiError?
                            val throwable: Throwable? = p2 as Throwable?
                            it.stateFlow.update { it.copy(isLoading = false, error = "Invalid code. Please try again.", showFirstTimeMessage = false) }
                        }
    }
}
