/*
 * Handles two events for a MainNavActivity. The first is the result of the notification permission
 * request started through its permissionLauncher. A granted permission starts device registration;
 * a denial, and either registration outcome, ends in owner.onFailure(). The second is taps on
 * bottom navigation items, which open their screens only when owner.forward is true and
 * routeToLoginIfNeeded returns false.
 */
package app.campground.detail

import android.content.Intent
import android.view.MenuItem
import androidx.activity.result.ActivityResultCallback
import androidx.lifecycle.lifecycleScope
import app.ui2.ComposeScreens
import app.ui2.TabNavigator
import com.seltalor.r1smobile.activities.account.favorites.MyFavoriteComposeActivity
import com.seltalor.r1smobile.activities.account.reservation.myreservations.MyReservationsTabActivity
import com.seltalor.r1smobile.activities.cart.CartReviewActivity
import com.seltalor.r1smobile.activities.offline.payment.OfflinePaymentIntroActivity
import com.seltalor.r1smobile.utilities.LogHelper
import com.seltalor.r1smobile.utilities.routeToLoginIfNeeded
import com.seltalor.r1smobile.utilities.startActivityAnimated
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.seltalor.r1smobile.R

class BottomNavListener(private val owner: MainNavActivity) : ActivityResultCallback<Boolean>, BottomNavigationView.OnNavigationItemSelectedListener {
    override fun onActivityResult(isGranted: Boolean) {
        if (isGranted) {

            val successCallback = DeferredActionCallback(this.owner, 5)
            val failureCallback = DeferredActionCallback(this.owner, 1)

            ComposeScreens.fetchTokenAndRegisterDevice(owner.lifecycleScope, successCallback, failureCallback)

        } else {
            LogHelper.print("registerDevice", "token access denied")
            owner.onFailure()
        }
    }

    override fun onNavigationItemSelected(item: MenuItem): Boolean {
        // Setting owner.forward to false turns off all tab navigation, while the tapped item can
        // still be shown as selected.
        if (owner.forward && !routeToLoginIfNeeded(owner, item.getItemId())) {
            when (item.getItemId()) {
                R.id.nav_cart -> {
                    // Of the Intents built here, only the cart and pay screens carry the fromTab
                    // extra.
                    val t = Intent(owner, CartReviewActivity::class.java).setFlags(131072)
                    t.putExtra("fromWhere", 0)
                    t.putExtra("fromTab", true)
                    startActivityAnimated(owner, t)
                }
                R.id.nav_home -> {
                    TabNavigator.openTab(owner)
                }
                R.id.nav_favorites -> {
                    val t = Intent(owner, MyFavoriteComposeActivity::class.java).setFlags(131072)
                    startActivityAnimated(owner, t)
                }
                R.id.my_reservations -> {
                    val t = Intent(owner, MyReservationsTabActivity::class.java).setFlags(131072)
                    startActivityAnimated(owner, t)
                }
                R.id.nav_pay -> {
                    val t = Intent(owner, OfflinePaymentIntroActivity::class.java).putExtra("fromTab", true).setFlags(131072)
                    startActivityAnimated(owner, t)
                }
                else -> {}
            }
        }
        // Returning true in every case, including ignored taps and unknown ids, lets the tapped
        // item show as selected.
        return true
    }
}
