/*
 * Handles taps on bottom navigation items by sending both a newly selected tab and a reselected
 * current tab to one routine.
 */
package app.navigation4

import android.content.Context
import android.view.MenuItem
import androidx.activity.ComponentActivity
import app.search.ui2.navigateToTab
import com.seltalor.r1smobile.utilities.routeToLoginIfNeeded
import com.google.android.material.bottomnavigation.BottomNavigationView

class NavItemListener(
    val context: Context,
    val navigationCallback: ComponentActivity?
) : BottomNavigationView.OnNavigationItemSelectedListener, BottomNavigationView.OnNavigationItemReselectedListener {
    override fun onNavigationItemSelected(item: MenuItem): Boolean {
        a(item)
        return true
    }

    override fun onNavigationItemReselected(item: MenuItem) = a(item)

    fun a(item: MenuItem) {
        // When routeToLoginIfNeeded returns true for the item's id, navigation to the tab is
        // skipped.
        if (context.routeToLoginIfNeeded(item.itemId)) {
            return
        }

        navigateToTab(navigationCallback, context, item.itemId)

    }

}
