/*
 * Hosts a view-based bottom navigation bar inside Compose through AndroidView, built once by
 * BottomNavFactory and refreshed by BottomNavUpdater with theme colors, badge text, title and the
 * navigation bar inset. navigateToTab turns a menu item id into an activity start, and tabIdFor
 * maps each AccountDetailsModel value to its menu id.
 */
package app.search.ui2

import android.content.Context
import android.content.Intent
import android.content.res.ColorStateList
import androidx.activity.ComponentActivity
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.navigationBars
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.toArgb
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.viewinterop.AndroidView
import app.navigation4.AccountDetailsModel
import app.navigation4.BottomNavFactory
import app.navigation4.BottomNavUpdater
import app.theme.ThemeProvider
import com.seltalor.r1smobile.R
import com.seltalor.r1smobile.activities.account.favorites.MyFavoriteComposeActivity
import com.seltalor.r1smobile.activities.account.reservation.myreservations.MyReservationsTabActivity
import com.seltalor.r1smobile.activities.cart.CartReviewActivity
import com.seltalor.r1smobile.activities.home.HomeScreenComposeActivity
import com.seltalor.r1smobile.activities.offline.payment.OfflinePaymentIntroActivity
import com.seltalor.r1smobile.utilities.startActivityAnimated

@Composable
fun BottomNavBar(modifier: Modifier = Modifier, selectedTab: AccountDetailsModel, badgeText: String, title: String) {
    val context = LocalContext.current
    // Null when the context is not a ComponentActivity; every branch of navigateToTab is guarded
    // by activity?, so taps then start nothing.
    val activity = context as? ComponentActivity

    val typo = ThemeProvider.typography.current

    // Get theme colors as ARGB ints
    val mainBg = typo.defaultBackground.toArgb()
    val cartBadge = typo.white.toArgb()
    val error = typo.error.toArgb()
    val text02 = typo.text02.toArgb()
    val brand01 = typo.brand01.toArgb()
    val ui04 = typo.ui04.toArgb()

    // State lists for icon + text colors
    val stateList = arrayOf(intArrayOf(-android.R.attr.state_enabled), intArrayOf(android.R.attr.state_checked), intArrayOf())
    val iconColor = ColorStateList(stateList, intArrayOf(ui04, brand01, text02))
    val textColor = ColorStateList(stateList, intArrayOf(ui04, text02, text02))

    // Navigation bar bottom inset in px
    val bottomNavHeight = with(LocalDensity.current) {
        // Converts the pixel inset to dp and back to whole pixels; at density 2.75, a 132 px inset
        // becomes 48 dp and then 132 px again.
        WindowInsets.navigationBars.getBottom(this).toDp().roundToPx()
    }

    // The view is created with the tab instance remembered for the current tab
    val rememberedTab = remember(selectedTab) { selectedTab }

    // AndroidView hosts the bottom navigation view
    AndroidView(
    factory =
        BottomNavFactory(
            mainBg,
            textColor,
            iconColor,
            rememberedTab,
            activity,
            bottomNavHeight
        ),
    modifier = modifier.fillMaxWidth().wrapContentHeight(),
    update =
        BottomNavUpdater(
            selectedTab,
            activity,
            mainBg,
            textColor,
            iconColor,
            context,
            badgeText,
            cartBadge,
            error,
            title,
            bottomNavHeight
        )
)
}

// Helper function: Handles navigation based on selected item
fun navigateToTab(activity: ComponentActivity?, context: Context?, itemId: Int) {
    // An id with no branch here does nothing. Each branch brings an existing instance of the
    // target activity to the front instead of stacking a new one.
    when (itemId) {
        R.id.home_action -> activity?.apply {
            startActivityAnimated(Intent(context, HomeScreenComposeActivity::class.java).apply {
                flags = Intent.FLAG_ACTIVITY_REORDER_TO_FRONT
            })
        }
        R.id.menu_cart_view -> activity?.apply {
            // Only this branch checks context for null; with a null context, the cart screen is
            // not started.
            val intent = if (context == null) null else Intent(context, CartReviewActivity::class.java)
            if (intent != null) {
                intent.flags = Intent.FLAG_ACTIVITY_REORDER_TO_FRONT
                // The payment branch also sends fromTab as true, while only the cart adds
                // fromWhere.
                intent.putExtra("fromWhere", 0)
                intent.putExtra("fromTab", true)
                startActivityAnimated(intent)
            }
        }
        R.id.menu_reservations_view -> activity?.apply {
            startActivityAnimated(Intent(context, MyReservationsTabActivity::class.java).apply {
                flags = Intent.FLAG_ACTIVITY_REORDER_TO_FRONT
            })
        }
        R.id.menu_favorites_view -> activity?.apply {
            startActivityAnimated(Intent(context, MyFavoriteComposeActivity::class.java).apply {
                flags = Intent.FLAG_ACTIVITY_REORDER_TO_FRONT
            })
        }
        R.id.menu_payment_view -> activity?.apply {
            startActivityAnimated(Intent(context, OfflinePaymentIntroActivity::class.java).apply {
                putExtra("fromTab", true)
                flags = Intent.FLAG_ACTIVITY_REORDER_TO_FRONT
            })
        }
    }
}

/**
 * As a when expression, this must cover every AccountDetailsModel value, so a new value needs a
 * branch here; it gives the ids that navigateToTab switches on.
 */
fun tabIdFor(tab: AccountDetailsModel): Int = when (tab) {
    AccountDetailsModel.HOME -> R.id.home_action
    AccountDetailsModel.RESERVATIONS -> R.id.menu_reservations_view
    AccountDetailsModel.FAVORITES -> R.id.menu_favorites_view
    AccountDetailsModel.PAYMENT -> R.id.menu_payment_view
    AccountDetailsModel.CART -> R.id.menu_cart_view
}
