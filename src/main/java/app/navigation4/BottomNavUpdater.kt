/*
 * Refreshes a bottom navigation view built by BottomNavFactory so it matches the latest state,
 * usable wherever a (View) -> Unit function is expected. It syncs the selected tab without
 * triggering navigation, reapplies the colors, resizes the spacer only when its height changed,
 * and updates the cart item's badge and title. The stored context is used only for the menu-key
 * check; strings and listeners use the view's own context.
 */
package app.navigation4

import android.content.Context
import android.content.res.ColorStateList
import android.text.SpannableString
import android.text.Spanned
import android.text.style.ForegroundColorSpan
import android.view.View
import android.view.ViewConfiguration
import androidx.activity.ComponentActivity
import com.seltalor.r1smobile.R
import com.seltalor.r1smobile.utilities.orZero
import com.google.android.material.bottomnavigation.BottomNavigationView
import app.search.ui2.tabIdFor

class BottomNavUpdater(
    val selectedTab: AccountDetailsModel,
    val navigationCallback: ComponentActivity?,
    val backgroundColor: Int,
    val itemTextColor: ColorStateList,
    val itemIconTint: ColorStateList,
    val context: Context,
    val badgeText: String?,
    val badgeColor: Int,
    val titleColor: Int,
    val title: String?,
    val bottomNavHeight: Int
) : (View) -> Unit {
    override fun invoke(v: View) {
        val bottomNav = v.findViewById<BottomNavigationView>(R.id.bottom_navigation_view)!!
        val bottomView: View? = v.findViewById(R.id.bottomNavView)

        val newTabId = tabIdFor(selectedTab)
        // Setting selectedItemId invokes the selected listener, so the listeners are detached
        // first to keep this programmatic change from navigating. Fresh NavItemListeners are
        // attached afterwards.
        if (bottomNav.selectedItemId != newTabId) {
            bottomNav.setOnNavigationItemSelectedListener(null)
            bottomNav.setOnNavigationItemReselectedListener(null)
            bottomNav.selectedItemId = newTabId
            bottomNav.setOnNavigationItemSelectedListener(
                NavItemListener(
                    v.context,
                    navigationCallback
                )
            )
            bottomNav.setOnNavigationItemReselectedListener(
                NavItemListener(
                    v.context,
                    navigationCallback
                )
            )
        }

        bottomNav.setBackgroundColor(backgroundColor)
        bottomNav.itemTextColor = itemTextColor
        bottomNav.itemIconTintList = itemIconTint
        val hasPermanentMenuKey = ViewConfiguration.get(context).hasPermanentMenuKey()
        // Comparing the height first avoids reassigning layoutParams, which would request a new
        // layout, on every update.
        if (!hasPermanentMenuKey && bottomView != null && bottomView.layoutParams.height != bottomNavHeight) {
            val lp = bottomView.layoutParams
            lp.height = bottomNavHeight
            bottomView.layoutParams = lp
        }

        val badge = bottomNav.getOrCreateBadge(R.id.menu_cart_view)
        // The badge is hidden for null, empty or "0" text. Otherwise text such as "5" becomes 5,
        // while text that does not parse, like "9+", hands null to orZero.
        if (badgeText.isNullOrEmpty() || badgeText == "0") {
            badge.isVisible = false
        } else {
            badge.backgroundColor = badgeColor
            badge.isVisible = true
            badge.number = badgeText.toIntOrNull().orZero()
            badge.badgeTextColor = titleColor
        }

        val shopMenuItem = bottomNav.menu.findItem(R.id.menu_cart_view)
        // A non-empty title is colored end to end with titleColor, the same color as the badge
        // text. An empty title falls back to the shop_title resource.
        if (title.isNullOrEmpty()) {
            shopMenuItem?.title = v.context.getString(R.string.shop_title)
        } else {
            val titleSpan = (SpannableString.valueOf(title)).apply {
                setSpan(
                    ForegroundColorSpan(titleColor),
                    0,
                    title.length,
                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
                )
            }
            shopMenuItem?.title = titleSpan
        }
    }
}
