/*
 * Reads its untyped arg and state in two ways. Content casts state to NavActions and draws one of
 * three screens by screenId, wiring NavActionHandler actions. PagerPage takes arg as a list of
 * image model strings and state as an optional page-click callback. Screen ids other than 0 to 2
 * draw nothing.
 */
package app.navigation

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.pager.PagerScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.navigation.NavBackStackEntry
import com.seltalor.r1smobile.R
import app.ui2.VersionInfoScreen
import app.ui2.ThemeSection
import app.ui2.VenueDetailScreen
import app.account.callbacks.MyAccountActionHandler
import app.account.callbacks.MyAccountSelectionHandler
import android.graphics.Bitmap
import app.profile.ProfileViewModel
import app.profile.onPhotoPicked
import coil.compose.AsyncImage

// Screen content for different composable sections
internal class ScreenContent(
    val screenId: Int,
    val arg: Any?,
    val state: Any?
) {
    @Composable
    fun Content(scope: AnimatedContentScope, backStackEntry: NavBackStackEntry) {
        // The cast runs before the when, so Content throws for any screenId, even an unknown one,
        // whenever state is not NavActions.
        val nav = state as NavActions
        
        when (screenId) {
            // Actions 2 to 5 give the four clicks, in order, a pop, the appearance route,
            // legal/Terms and legal/Privacy.
            0 -> {
                // VersionFooter
                VersionFooter(
                    onPrivacyClick = NavActionHandler(nav, 2),
                    onTermsClick = NavActionHandler(nav, 3),
                    onLicensesClick = NavActionHandler(nav, 4),
                    onCreditsClick = NavActionHandler(nav, 5),
                    copies = arg as MyAccountActionHandler
                )
            }
            1 -> {
                // ThemeSection
                ThemeSection(
                    onMaybeLaterClick = NavActionHandler(nav, 7),
                    copies = arg as MyAccountActionHandler
                )
            }
            // Action 16 marks "profile_updated" on the previous entry before popping, and Route in
            // NavGraphContent reads that into its key. Action 15 only pops.
            2 -> {
                // VenueDetail
                VenueDetailScreen(
                    onBack = NavActionHandler(nav, 15),
                    click = arg as MyAccountSelectionHandler,
                    onFixRequest = NavActionHandler(nav, 16)
                )
            }
        }
    }
    
    /**
     * page indexes the list directly, so a page count above the list size throws when that page is
     * drawn.
     */
    @Composable
    fun PagerPage(scope: PagerScope, page: Int) {
        val images = arg as List<String>
        // The same placeholder image shows while loading and on failure.
        AsyncImage(
            model = images[page],
            contentDescription = null,
            placeholder = painterResource(R.drawable.ic_loading_placeholder),
            error = painterResource(R.drawable.ic_loading_placeholder),
            modifier = Modifier.fillMaxSize().then(
                (state as ((Int) -> Unit)?)?.let {
                    // With a null state the let is skipped and the plain Modifier adds nothing, so
                    // pages are not clickable. Otherwise a tap on page 2 calls the callback with
                    // 2.
                    Modifier.clickable { it(page) }
                } ?: Modifier
            )
        )
    }

    /** The settings list under the names of its route: back, appearance, terms, privacy and sign-out. */
    @Composable
    private fun VersionFooter(
        onPrivacyClick: NavActionHandler,
        onTermsClick: NavActionHandler,
        onLicensesClick: NavActionHandler,
        onCreditsClick: NavActionHandler,
        copies: MyAccountActionHandler,
    ) = VersionInfoScreen.VersionFooter(onPrivacyClick, onTermsClick, onLicensesClick, onCreditsClick, copies)

    @Composable
    private fun ThemeSection(onMaybeLaterClick: NavActionHandler, copies: MyAccountActionHandler) =
        app.ui2.ThemeSection(onMaybeLaterClick, copies)

    /** The profile screen; its photo action hands the photo picker a callback that gives the picked photo to the model. */
    @Composable
    private fun VenueDetailScreen(onBack: NavActionHandler, click: MyAccountSelectionHandler, onFixRequest: NavActionHandler) =
        app.ui2.VenueDetailScreen(onBack, { _, viewModel: ProfileViewModel -> click { bitmap: Bitmap -> viewModel.onPhotoPicked(bitmap) } }, onFixRequest)
}
