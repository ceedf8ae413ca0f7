/*
 * Helpers for the pass list screens. They build the my-passes title with a tab suffix, set a
 * fragment's title, and look up views inside a holder's itemView.
 */
package app.passes

import app.passtabs.PassTab
import app.ui2.PassTitles
import app.ui2.ScreenTitles
import androidx.fragment.app.Fragment
import android.view.View
import app.campground2.BaseViewHolder
import androidx.fragment.app.FragmentActivity
import com.seltalor.r1smobile.R

/**
 * Returns null when there is no host. Any tab other than Expired, including None, gets the Active
 * Passes suffix.
 */
fun PassTitles.getPassTitle(tab: PassTab, host: FragmentActivity?): String? =
    host?.let { it.getString(R.string.my_passes_title) + if (tab == PassTab.Expired) " - Expired Passes" else " - Active Passes" }

fun ScreenTitles.setScreenTitle(fragment: Fragment, title: String) = setTitles(fragment, title, null, null)

/**
 * Both lookups use !!, so they throw if the id is not found in itemView.
 */
fun <T : View> BaseViewHolder.findView(id: Int): T = itemView.findViewById<T>(id)!!

fun <T : View> BaseViewHolder.findViewById(id: Int): T = itemView.findViewById<T>(id)!!
