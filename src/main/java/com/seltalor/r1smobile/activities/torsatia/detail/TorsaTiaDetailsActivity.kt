/*
 * Hosts the timed-entry details screen in MainNavActivity by inflating a FooterBinding, taking the
 * bottom navigation from it, and marking the details menu item as selected.
 */
package com.seltalor.r1smobile.activities.torsatia.detail

import androidx.viewbinding.ViewBinding
import app.binding.FooterBinding
import app.campground.detail.MainNavActivity
import com.seltalor.r1smobile.R
import com.google.android.material.bottomnavigation.BottomNavigationView

class TorsaTiaDetailsActivity : MainNavActivity() {

    override fun getSelectedMenuId(): Int
        = R.id.timed_entry_details_menu_item

    override fun getBottomNav(): BottomNavigationView?
        = (binding as FooterBinding?)?.navigation?.view as BottomNavigationView?

    override val fallbackLayoutId: Int
        get() = R.layout.timed_entry_details_activity

    override fun inflateBinding(): ViewBinding =
        FooterBinding.inflate(layoutInflater)

}
