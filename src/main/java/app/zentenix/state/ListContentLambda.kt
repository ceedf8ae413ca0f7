/*
 * Adds two buttons to a lazy list: the primary one opens MainActivity and the secondary one opens
 * CampgroundsListActivity.
 */
package app.zentenix.state

import android.app.Activity
import android.content.Context
import android.content.Intent
import androidx.compose.foundation.lazy.LazyListScope
import app.ui2.TourComposables.ActionButton
import app.ui2.SecondaryActionButton
import com.seltalor.r1smobile.R

fun LazyListScope.searchActionItems(context: Context, activity: Activity) {
    item {
        ActionButton(context.getString(R.string.btn_create_avail)) {
            // The intent is started from the passed activity; the context only supplies the button
            // labels.
            activity.startActivity(Intent(activity, MainActivity::class.java))
        }
    }
    item {
        SecondaryActionButton(context.getString(R.string.btn_browse_campgrounds)) {
            activity.startActivity(Intent(activity, CampgroundsListActivity::class.java))
        }
    }
}
