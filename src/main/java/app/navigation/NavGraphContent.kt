/*
 * Keeps its constructor values untyped and casts them only where they are used, so the same field
 * can carry different types for different callers. Route builds the my_account screen for a
 * back-stack entry from the handlers passed in, NavActionHandler actions 10 to 14 and a key taken
 * from the "profile_updated" flag. Animated draws one of five profile-step rating headers chosen
 * by a state number.
 */
package app.navigation

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import androidx.navigation.NavBackStackEntry
import com.seltalor.r1smobile.R
import app.ui2.ComposeScreens
import app.search.ui2.ratingHeader
import app.account.callbacks.MyAccountActionHandler
import app.account.callbacks.MyAccountSelectionHandler

// Navigation graph content
internal class NavGraphContent(
    val argument: Any?,
    val firstContent: Any?,
    val secondContent: Any?,
    val thirdContent: Any?,
    val fourthContent: Any?,
    val fifthContent: Any?,
    val sixthContent: Any?,
    val navActions: Any?,
    val screenId: Int
) {
    @Composable
    fun Route(scope: AnimatedContentScope, backStackEntry: NavBackStackEntry) {
        // This is null unless NavActionHandler action 16 set it on this entry before popping back.
        // It is passed on as key, so a missing flag becomes false.
        val profileUpdated = backStackEntry.savedStateHandle.get<Boolean>("profile_updated")
        // The hard casts here and below throw if a value is null or of another type. Route
        // therefore needs navActions to be NavActions, and argument and the content fields to be
        // the handler types named in the call.
        val nav = navActions as NavActions
        
        // Actions 10 to 14 navigate, in that order, to profile, trip_preferences,
        // payment_management, settings and password.
        ComposeScreens.showScreen(
            onMenuClick = argument as MyAccountActionHandler,
            onEditProfile = NavActionHandler(nav, 10),
            onBackToMyAccount = firstContent as MyAccountActionHandler,
            onNavigateToTripPreferences = NavActionHandler(nav, 11),
            onNavigateToPaymentManagement = NavActionHandler(nav, 12),
            onBackFromTripPreferences = secondContent as MyAccountActionHandler,
            onAddCard = thirdContent as MyAccountSelectionHandler,
            onBackFromPaymentDetail = NavActionHandler(nav, 13),
            onCardAdded = NavActionHandler(nav, 14),
            onBackFromAppearance = fourthContent as MyAccountActionHandler,
            onBackFromSettings = fifthContent as MyAccountActionHandler,
            onBackFromLegalDocument = sixthContent as MyAccountActionHandler,
            key = profileUpdated == true,
            firstContent = CampgroundUiEvent(backStackEntry, 0)
        )
    }
    
    /**
     * Draws nothing for states outside 1 to 5. Only state 1 reads argument, formatting it into the
     * title as a String, so argument must be a String for Animated but a MyAccountActionHandler
     * for Route.
     */
    @Composable
    fun Animated(scope: AnimatedContentScope, state: Int) {
        when (state) {
            // Each header's type equals its state number, and its click slot is an empty
            // composable.
            1 -> ratingHeader(
                type = 1,
                title = stringResource(R.string.add_star_ratings, argument as String),
                subtitle = stringResource(R.string.for_a_free_campsite_select_campsite_false_positivity),
                c = false,
                click = {}
            )
            2 -> ratingHeader(
                type = 2,
                title = stringResource(R.string.about_me),
                subtitle = stringResource(R.string.share_a_little_about_two_yourself_to_help_ones_hosts_get_to_articles_country),
                c = false,
                click = {}
            )
            // This is the only header with c set to true.
            3 -> ratingHeader(
                type = 3,
                title = stringResource(R.string.profile_photo),
                subtitle = stringResource(R.string.add_a_photo_to_make_the_stay_feel_cells_more_personal),
                c = true,
                click = {}
            )
            4 -> ratingHeader(
                type = 4,
                title = stringResource(R.string.emergency_contact),
                subtitle = stringResource(R.string.theyll_recieved_an_alert_in_case_of_an_article_out2),
                c = false,
                click = {}
            )
            5 -> ratingHeader(
                type = 5,
                title = stringResource(R.string.id_verification),
                subtitle = stringResource(R.string.take_a_safety_selfie_to_verify_ones_a_ones_good_host_wants),
                c = false,
                click = {}
            )
            else -> {}
        }
    }

    /** The rating header under the names the profile steps use. */
    @Composable
    private fun ratingHeader(type: Int, title: String, subtitle: String, c: Boolean, click: @Composable () -> Unit) =
        app.search.ui2.ratingHeader(type, title, subtitle, c, click)
}

/** The my_account screen under the names of its route's handlers. */
@Composable
private fun ComposeScreens.showScreen(
    onMenuClick: MyAccountActionHandler,
    onEditProfile: NavActionHandler,
    onBackToMyAccount: MyAccountActionHandler,
    onNavigateToTripPreferences: NavActionHandler,
    onNavigateToPaymentManagement: NavActionHandler,
    onBackFromTripPreferences: MyAccountActionHandler,
    onAddCard: MyAccountSelectionHandler,
    onBackFromPaymentDetail: NavActionHandler,
    onCardAdded: NavActionHandler,
    onBackFromAppearance: MyAccountActionHandler,
    onBackFromSettings: MyAccountActionHandler,
    onBackFromLegalDocument: MyAccountActionHandler,
    key: Boolean,
    firstContent: () -> Unit,
) = showScreen(
    onMenuClick, onEditProfile, onBackToMyAccount, onNavigateToTripPreferences, onNavigateToPaymentManagement,
    onBackFromTripPreferences, onAddCard, onBackFromPaymentDetail, onCardAdded, onBackFromAppearance,
    onBackFromSettings, onBackFromLegalDocument, key, firstContent,
)
