package app.navigation4

import android.content.Context
import android.view.MenuItem
import androidx.activity.m_2
import app.search.ui2.navigateToTab
import com.seltalor.r1smobile.utilities.routeToLoginIfNeeded
import r9.c_2
import r9.d_2

class NavItemListener(
    val context: Context,
    val navigationCallback: m_2
) : d_2, c_2 {
    /**
     * Navigation is skipped when login routing handles the item. The same handler serves both
     * select and reselect.
     */
    override fun a(item: MenuItem) {
        if (context.routeToLoginIfNeeded(item.itemId)) {
            return
        }

        navigationCallback.navigateToTab(context, item.itemId)

    }

}
