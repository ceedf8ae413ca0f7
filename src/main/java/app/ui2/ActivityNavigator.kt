package app.ui2

import android.app.Activity
import android.content.Context
import android.content.Intent
import androidx.compose.runtime.Composable
import com.seltalor.r1smobile.activities.home.HomeScreenComposeActivity
import com.seltalor.r1smobile.utilities.startActivityAnimated
import homeui.HomeComposables

/** Moves between the screens of the app: back, home, and the home content itself. */
object ActivityNavigator {
    /** The closing transition of a screen, set just before it finishes. */
    @JvmStatic
    fun prepareToFinish(activity: Activity?) {
        activity?.overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out)
    }

    @JvmStatic
    fun openHome(context: Context?) {
        context ?: return
        startActivityAnimated(context, Intent(context, HomeScreenComposeActivity::class.java).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_SINGLE_TOP))
    }

    @JvmStatic
    fun navigateHome(context: Context?) = openHome(context)

    @JvmStatic
    fun navigateBack(activity: Activity?) {
        activity?.onBackPressed()
    }

    @Composable
    @JvmStatic
    fun Render(first: Any?, second: Any?, third: Any?, fourth: Any?) {
        HomeComposables.content()
    }

    @Composable
    @JvmStatic
    fun NavigationContent(home: Any?, search: Any?, searchState: Any?, lottery: Any?) {
        HomeComposables.content()
    }
}

/** The Home tab of the classic bottom bar. */
object TabNavigator {
    @JvmStatic
    fun openTab(activity: Activity) {
        startActivityAnimated(activity, Intent(activity, HomeScreenComposeActivity::class.java).addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT))
    }
}
