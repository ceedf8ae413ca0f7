package app.ui2

import android.app.Activity
import android.content.Intent
import com.seltalor.r1smobile.activities.home.HomeScreenComposeActivity
import com.seltalor.r1smobile.utilities.startActivityAnimated

/** The Home tab of the classic bottom bar. */
object TabNavigator {
    @JvmStatic
    fun openTab(activity: Activity) =
        startActivityAnimated(activity, Intent(activity, HomeScreenComposeActivity::class.java).addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT))
}
