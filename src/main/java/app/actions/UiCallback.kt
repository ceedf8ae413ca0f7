/*
 * Packs many unrelated two-argument callbacks into one function object. A UiCallback pairs a
 * target object with an integer kind, and invoke picks a branch by that kind and casts the target
 * to the type that branch expects. Most branches handle failures: they receive a nullable ApiError
 * and Throwable and reset loading, refreshing or button state on a screen or view model, sometimes
 * logging or showing a dialog. Other branches pass a Composer to invokeComposable to render
 * content, order two favorite groups, find a delimiter in text, or close the date search screen
 * with a result.
 */
package app.actions

import android.app.Activity
import android.app.AlertDialog
import android.content.Intent
import android.view.View
import androidx.compose.runtime.Composer
import androidx.compose.material3.Text
import app.account.callbacks.DialogDismissListener
import app.actions3.ConfigurationViewModel
import app.auth.PhoneFormViewModel
import app.binding.SearchResultsMapBinding
import app.binding.SearchLorroVioActivityBinding
import app.binding.LorroVioLandingFragmentBinding
import app.campground.detail.BaseCampgroundFragment
import app.compose.PassLandingViewModel
import androidx.navigation.compose.DialogNavigator
import app.password.PasswordError
import app.password.PasswordValidation
import app.password.PasswordViewModel
import app.passwordreset.PasswordResetViewModel
import app.permit2.SearchViewModel
import app.search.filters.SearchFilterViewModel
import app.lorrovio.landing.LorroVioViewModel
import app.zentenix.state.CampsiteNavigation
import app.zentenix.state.Error
import app.ui2.RenderDialogDestinations
import app.ui2.ValidationUi
import com.seltalor.r1smobile.R
import com.seltalor.r1smobile.activities.account.login.screens.setpassword.LoginSignupSetPasswordActivity
import com.seltalor.r1smobile.activities.account.myaccount.MyAccountComposeActivity
import com.seltalor.r1smobile.activities.account.myaccount.screens.resetpassword.MyAccountPasswordResetComposeActivity
import com.seltalor.r1smobile.activities.account.reservation.myreservations.passes.belbenor.passdetail.PassDetailActivity
import com.seltalor.r1smobile.activities.cart.DonateActivity
import com.seltalor.r1smobile.activities.pass.ActivityPassActivity
import com.seltalor.r1smobile.activities.pass.compose.v2.landing.PassLandingNewComposeActivity
import com.seltalor.r1smobile.activities.permit.tree.LorroVioLandingFragment
import com.seltalor.r1smobile.activities.permit.tree.search.SearchLorroVioActivity
import com.seltalor.r1smobile.activities.permit.v2.detail.PermitDetailsComposeActivity
import com.seltalor.r1smobile.activities.permit.v2.landing.LorroVioLandingComposeActivity
import com.seltalor.r1smobile.activities.permit.v2.landing.search.SearchLorroVioComposeActivity
import com.seltalor.r1smobile.activities.search.dates.SearchDatesComposeActivity
import com.seltalor.r1smobile.activities.search.map.SearchResultsMapFragment
import com.seltalor.r1smobile.activities.search.results.SearchResultsListComposeActivity
import com.seltalor.r1smobile.api.getAccountAPI
import com.seltalor.r1smobile.api.getSearchAPI
import com.seltalor.r1smobile.model.ApiError
import com.seltalor.r1smobile.model.Favorite
import com.seltalor.r1smobile.model.FavoriteGroup
import com.seltalor.r1smobile.utilities.LogHelper
import com.seltalor.r1smobile.utilities.launchEvent
import kotlinx.coroutines.flow.update
import payment.ScopedActionRunner

/**
 * The target and kind are fixed when the object is built. The kind has to agree with the target's
 * runtime type, because each branch casts with as and throws ClassCastException on a mismatch.
 */
class UiCallback(
    val target: Any?,
    val kind: Int
) : (Any?, Any?) -> Any? {

    // The first argument is not used.
    constructor(marker: Int, kind: Int, target: Any?) : this(target, kind)

    /**
     * What p1 and p2 mean depends on kind. They are an ApiError and a Throwable for the error
     * handlers, a Composer for the rendering branches, text and a start index for 16, two groups
     * for 13, and nights and months for 26. The result is Unit for side effects, a Pair or null
     * for 16, and an Int for 13.
     */
    override fun invoke(p1: Any?, p2: Any?): Any? {
        // Any kind not matched by an explicit branch, including negative numbers, falls into else
        // and is cast to SearchResultsListComposeActivity.
        return when (kind) {

            // DonateActivity
            15 -> {
                val activity = target as DonateActivity

                // Both values are only used in the log line below. The dialog is shown whatever
                // they hold.
                val apiError = p1 as ApiError?
                val throwable = p2 as Throwable?

                LogHelper.print(
                    "ReservationLorroVioDetailScreen",
                    "error search: $apiError throwable: $throwable"
                )

                // Turns the donate button back on after the failed request, before the error
                // dialog appears.
                activity.binding.donateButton.isEnabled = true

                // The title and message come from string resources. The positive button gets a
                // DialogDismissListener built with 7.
                val alertDialog = AlertDialog.Builder(activity, R.style.AlertDialogTheme)
                    .setTitle(activity.getString(R.string.error))
                    .setMessage(activity.getString(R.string.text_could_not_add_donation))
                    .setPositiveButton("OK", DialogDismissListener(7))
                    .create()

                alertDialog.show()

                Unit
            }

            // Finds the next delimiter position, paired with the delimiter length
            16 -> {
                // The branch returns where the next delimiter starts and how long it is. Every
                // delimiter is a single char, so the length is always 1. For example, with chars
                // [',', ';'], text "a;b" and start 0, indexOfAny returns 1, giving Pair(1, 1).
                val searchChars = target as CharArray
                val text = p1 as CharSequence
                val startIndex = p2 as Int

                // The search is case-sensitive and begins at startIndex. A result of -1 means no
                // char matched, and the branch then returns null.
                val index = text.indexOfAny(searchChars, startIndex, false)
                if (index >= 0) Pair(index, 1) else null
            }

            // ActivityPassActivity
            1 -> {
                // Neither argument is read. Any failure just clears the guest view model's message
                // to an empty string.
                val activity = target as ActivityPassActivity

                val apiError = p1 as ApiError?
                val throwable = p2 as Throwable?

                activity.guestViewModel.message.value = ""
                Unit
            }

            // LorroVioLandingFragment
            17 -> {
                val fragment = target as LorroVioLandingFragment

                // The view updates run only when apiError is non-null. A failure that carries only
                // a Throwable leaves the spinner and progress bar as they are.
                val apiError = p1 as ApiError?
                val throwable = p2 as Throwable?

                apiError?.let {
                    // The binding is cast as nullable. If the fragment's view is gone, the safe
                    // calls skip both updates instead of throwing.
                    LogHelper.print(it.message)

                    (fragment.binding as LorroVioLandingFragmentBinding?)
                        ?.cardList
                        ?.refreshLayout
                        ?.isRefreshing = false

                    (fragment.binding as LorroVioLandingFragmentBinding?)
                        ?.cardList
                        ?.progressBar
                        ?.visibility = View.GONE
                }

                Unit
            }

            // SearchLorroVioActivity
            18 -> {
                val activity = target as SearchLorroVioActivity

                // Unlike kind 17, this branch stops the refresh indicator for every failure,
                // whether or not apiError is present.
                val apiError = p1 as ApiError?
                val throwable = p2 as Throwable?

                (activity.binding as SearchLorroVioActivityBinding?)
                    ?.permitList
                    ?.refreshLayout
                    ?.isRefreshing = false

                Unit
            }

            // ViewModel
            27 -> {
                val viewModel = target as SearchFilterViewModel

                // The arguments are ignored. The three states are reset so the results button
                // shows the label "Show Results" again and no longer looks busy.
                val apiError = p1 as ApiError?
                val throwable = p2 as Throwable?

                viewModel.resultsVisibleState.value = true
                viewModel.loadingState.value = false
                viewModel.buttonLabelState.value = "Show Results"

                Unit
            }

            // ViewModel
            23 -> {
                val viewModel = target as LorroVioViewModel

                // Only a non-null apiError updates the state, and its message becomes the error
                // shown in the state.
                val apiError = p1 as ApiError?
                val throwable = p2 as Throwable?

                apiError?.let { error ->
                    LogHelper.print(error.message)

                    // update applies the copy to the current value of the state flow. Fields that
                    // are not named, such as the loaded data, keep their values.
                    viewModel.uiState.update {
                        it.copy(
                            isLoading         = false,
                            isRefreshing      = false,
                            error             = error.message,
                        )
                    }
                }

                Unit
            }

            // ViewModel
            2 -> {
                val viewModel = target as PhoneFormViewModel

                // The flags are checked in order and the first true one wins. An error flagged as
                // both account-found and invalid-cell gets the account message. A null apiError,
                // such as a pure network failure, falls through to the connection message.
                val apiError = p1 as ApiError?
                val throwable = p2 as Throwable?

                val message = when {
                    apiError?.isAccountFoundError == true -> "An account with this email already exists."
                    apiError?.isInvalidCellFailure == true -> "Invalid phone number format."
                    apiError?.isLookoutUserFailure == true -> "Account is locked out."
                    else -> "Please check your connection and try again."
                }

                // Clears loading and puts the chosen text in phoneError, so the message appears
                // against the phone field.
                viewModel.mutableState.update {
                    it.copy(
                        isLoading = false,
                        phoneError = message
                    )
                }

                Unit
            }

            // DialogNavigator
            20 -> {
                // Passes the Composer on with content that renders the dialog destinations held by
                // the target DialogNavigator.
                invokeComposable(p1 as Composer) { RenderDialogDestinations(target as DialogNavigator) }
            }

            // ViewModel
            7 -> {
                val viewModel = target as ConfigurationViewModel

                // The arguments are unused. The error text is set the same way for every failure.
                val apiError = p1 as ApiError?
                val throwable = p2 as Throwable?

                val response = getAccountAPI().savedAccountData

                // profilePictureUrl is always cleared here, and error is set to a fixed message.
                viewModel.configState.update {
                    it.copy(
                        isLoading = false,
                        userName = viewModel.joinAndTrim(
                            response?.firstName,
                            response?.lastName
                        ),
                        profilePictureUrl = null,
                        accountId = response?.accountId,
                        error = "Error loading the data"
                    )
                }

                Unit
            }

            //ResetPasswordViewModel
            12 -> {
                val viewModel = target as PasswordResetViewModel

                // Every failure gives the same generic message, whatever the arguments hold.
                val apiError = p1 as ApiError?
                val throwable = p2 as Throwable?

                viewModel._uiState.update {
                    it.copy(
                        isLoading = false,
                        errorMessage = "An error has occurred. Please try again later."
                    )
                }

                Unit
            }

            // CampsiteNavigation
            10 -> {
                // Text is emitted only when the navigation target is an Error. Any other value
                // renders nothing.
                invokeComposable(p1 as Composer) { (target as CampsiteNavigation).let { if (it is Error) Text(it.message) } }
            }

            // SearchResultsMapFragment
            28 -> {
                val fragment = target as SearchResultsMapFragment

                // Shadowing p1 and p2 with the casts keeps the log line typed. Either value may be
                // null in the message.
                val p1 = p1 as ApiError?
                val p2 = p2 as Throwable?

                LogHelper.print(
                    "SearchResultsMapFragment",
                    "error Search: $p1 throwable: $p2"
                )

                (fragment.binding as SearchResultsMapBinding?)?.filterChipAvailability?.text =
                    fragment.context?.getString(R.string.search)

                (fragment.binding as SearchResultsMapBinding?)?.filterChipAvailability?.isEnabled = true

                Unit
            }

            // ViewModel
            25 -> {
                val viewModel = target as SearchViewModel

                val p1 = p1 as ApiError?
                val p2 = p2 as Throwable?

                LogHelper.print(p1?.message)
                viewModel.state.update { current ->
                    current.copy(isRefreshing = false)
                }
                Unit
            }

            // LoginSignupSetPasswordActivity
            0 -> {
                // Each rendering branch works the same way. It casts the target activity and hands
                // its composeContent to invokeComposable with the given Composer, and p2 is
                // ignored.
                invokeComposable(p1 as Composer) { (target as LoginSignupSetPasswordActivity).composeContent() }
            }

            // PassLandingNewComposeActivity
            4 -> {
                invokeComposable(p1 as Composer) { (target as PassLandingNewComposeActivity).composeContent() }
            }

            // SearchDatesComposeActivity
            26 -> {
                val activity = target as SearchDatesComposeActivity

                // Casts p1 to the chosen number of nights and p2 to the selected month names.
                val flex_nights_selected = p1 as Int
                val flex_months_selected = p2 as List<String>

                // Changes the latest search request in place and then saves it. Clearing both
                // dates switches the search to flexible mode, which is driven by nights and months
                // and sorted by availability.
                val searchRequest = getSearchAPI().latestSearchRequest

                searchRequest.startDate = null
                searchRequest.endDate = null
                searchRequest.sort = "available"
                searchRequest.availNights = flex_nights_selected
                searchRequest.availMonths = flex_months_selected

                getSearchAPI().saveSearchRequest(searchRequest)

                // The caller gets the same values back as extras. The months go in as an array, so
                // a list of ["June", "July"] becomes a String array of two items.
                val intent = Intent()
                intent.putExtra("result_flex_nights", flex_nights_selected)
                intent.putExtra("result_flex_months", flex_months_selected.toTypedArray())
                activity.setResult(Activity.RESULT_OK, intent)
                // Finishing delivers the RESULT_OK intent to the caller. The branch's value is the
                // Unit from finish.
                activity.finish()
            }

            // ViewModel
            5 -> {
                val viewModel = target as PassLandingViewModel

                val apiError = p1 as ApiError?
                val throwable = p2 as Throwable?

                val errorMessage = apiError?.message ?: throwable?.message
                LogHelper.print("PassLandingComposeVM", "Error fetching belbenor passes: $errorMessage")
                // Only isLoading is cleared. Other state, such as passes that are already loaded,
                // is kept.
                viewModel.uiState.update { state ->
                    state.copy(isLoading = false)
                }
                Unit
            }

            // PassDetailActivity
            19 -> {
                invokeComposable(p1 as Composer) { (target as PassDetailActivity).composeContent() }
            }

            // PasswordValidation
            6 -> {
                // Renders the list of password validation rules for the target PasswordValidation
                // through ValidationUi.
                invokeComposable(p1 as Composer) { ValidationUi.showValidationList(target as PasswordValidation) }
            }

            // Favorite group ordering
            13 -> {
                // This comparator puts "All Favorites" first, in any letter case. Next come groups
                // that contain this favorite, and the rest follow in case-insensitive name order.
                val favorite = target as Favorite
                val o1 = p1 as FavoriteGroup
                val o2 = p2 as FavoriteGroup

                when {
                    "All Favorites".equals(o1.groupName, ignoreCase = true) -> -1
                    "All Favorites".equals(o2.groupName, ignoreCase = true) -> 1
                    // This rule applies only when exactly one of the two groups holds the
                    // favorite. When both or neither hold it, the names decide.
                    o1.favorites.contains(favorite) && !o2.favorites.contains(favorite) -> -1
                    !o1.favorites.contains(favorite) && o2.favorites.contains(favorite) -> 1
                    else -> o1.groupName?.lowercase()
                        ?.compareTo(o2.groupName?.lowercase() ?: "") ?: 0
                }
            }

            // ViewModel
            9 -> {
                val viewModel = target as ScopedActionRunner

                val apiError = p1 as ApiError?
                val throwable = p2 as Throwable?

                val errorMessage = apiError?.message ?: throwable?.message
                LogHelper.print("PaymentManagementViewModel", "Error deleteWalletCard -> $errorMessage")
                viewModel.launchEvent {
                    viewModel.refresh()
                }
                Unit
            }

            // ViewModel
            8 -> {
                val viewModel = target as PasswordViewModel

                // The arguments are not read. Every failure sets the NoMatchPasswords error and
                // clears loading.
                val apiError = p1 as ApiError?
                val throwable = p2 as Throwable?

                viewModel.mutableState.update {
                    it.copy(
                        isLoading = false,
                        error = PasswordError.NoMatchPasswords
                    )
                }

                Unit
            }

            // PermitDetailsComposeActivity
            21 -> {
                invokeComposable(p1 as Composer) { (target as PermitDetailsComposeActivity).composeContent() }
            }

            // BaseCampgroundFragment
            14 -> {
                // The target may be null here. In that case nothing happens, and otherwise the
                // favorite icon is shown as not favorited.
                val fragment = target as BaseCampgroundFragment?
                fragment?.updateFavoriteIcon(false)
                Unit
            }

            // MyAccountComposeActivity
            3 -> {
                // Renders the account screen's content with the given Composer.
                invokeComposable(p1 as Composer) { (target as MyAccountComposeActivity).composeContent() }
            }

            // MyAccountPasswordResetComposeActivity
            11 -> {
                // Renders the password reset screen's content with the given Composer.
                invokeComposable(p1 as Composer) { (target as MyAccountPasswordResetComposeActivity).composeContent() }
            }

            // SearchLorroVioComposeActivity
            24 -> {
                // Renders the search screen's content with the given Composer.
                invokeComposable(p1 as Composer) { (target as SearchLorroVioComposeActivity).composeContent() }
            }

            // LorroVioLandingComposeActivity
            22 -> {
                // Renders the landing screen's content with the given Composer. The else branch
                // below does the same for the search results list activity.
                invokeComposable(p1 as Composer) { (target as LorroVioLandingComposeActivity).composeContent() }
            }

            // SearchResultsListComposeActivity
            else -> {
                // SearchResultsListComposeActivity
                invokeComposable(p1 as Composer) { (target as SearchResultsListComposeActivity).composeContent() }
            }
        }
    }
}
