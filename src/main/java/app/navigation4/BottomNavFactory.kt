/*
 * Builds the bottom navigation bar as an Android View, usable wherever a (Context) -> View
 * function is expected. Each call inflates a fresh layout and applies the constructor's colors,
 * icon size and selected tab. Both selection and reselection go through NavItemListener, so
 * tapping the current tab navigates too. BottomNavUpdater later looks up the same view ids to
 * refresh a view built here.
 */
package app.navigation4

import android.content.Context
import android.content.res.ColorStateList
import android.view.LayoutInflater
import android.view.View
import android.view.ViewConfiguration
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.activity.ComponentActivity
import com.seltalor.r1smobile.R
import com.seltalor.r1smobile.utilities.topToBottomOf
import com.google.android.material.bottomnavigation.BottomNavigationView
import app.search.ui2.tabIdFor

class BottomNavFactory(
    val backgroundColor: Int,
    val itemTextColor: ColorStateList,
    val itemIconTint: ColorStateList,
    val selectedTab: AccountDetailsModel,
    val navigationCallback: ComponentActivity?,
    val bottomNavHeight: Int
) : (Context) -> View {
    override fun invoke(context: Context): View {
        // A throwaway FrameLayout is passed as the parent only so inflation can resolve layout
        // params; attachToRoot is false, and those params are replaced right after.
        val vg = LayoutInflater.from(context)
            .inflate(R.layout.view_bottom_navigation_compose, FrameLayout(context), false)
        vg.layoutParams = ViewGroup.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.WRAP_CONTENT
        )
        val bottomNav = vg.findViewById<BottomNavigationView>(R.id.bottom_navigation_view)!!
        val bottomView: View? = vg.findViewById(R.id.bottomNavView)
        bottomNav.setBackgroundColor(backgroundColor)
        bottomNav.itemIconSize = context.resources.getDimension(
            R.dimen.bottom_navigation_icon_size
        ).toInt()
        bottomNav.itemTextColor = itemTextColor
        bottomNav.itemIconTintList = itemIconTint
        bottomNav.selectedItemId = tabIdFor(selectedTab)
        bottomNav.setOnNavigationItemSelectedListener(
            NavItemListener(
                context,
                navigationCallback
            )
        )
        bottomNav.setOnNavigationItemReselectedListener(
            NavItemListener(
                context,
                navigationCallback
            )
        )

        // With a permanent menu key the spacer is hidden. Otherwise it must exist in the layout,
        // and it is placed under the bar and sized to bottomNavHeight.
        if (ViewConfiguration.get(context).hasPermanentMenuKey()) {
            bottomView?.visibility = View.GONE
        } else {
            bottomView!!.topToBottomOf(bottomNav)
            val lp = bottomView.layoutParams
            lp.height = bottomNavHeight
            bottomView.layoutParams = lp
        }

        return vg
    }
}
