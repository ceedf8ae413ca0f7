/*
 * Runs one of four UI actions picked by the integer kind fixed at construction. Three kinds show a
 * custom snackbar on the content view of a recreation area details, venue item or venue list
 * activity. The remaining kind navigates to the favorite group map route. The three untyped
 * arguments are cast per kind, so callers must pass the types that kind expects.
 */
package app.recarea

import android.view.View
import app.navigation5.NavActions
import app.ui2.showCustomSnackbar
import com.seltalor.r1smobile.activities.recarea.RecareaDetailsComposeActivity
import com.seltalor.r1smobile.activities.venue.v2.item.VenueItemComposeActivity
import com.seltalor.r1smobile.activities.venue.v2.list.VenueListComposeActivity
import java.net.URLEncoder

class ActivityActionRunner(
    private val target: Any,
    private val kind: Int
) : Function3<Any, Any, Any, Unit> {

    override fun invoke(
        first: Any,
        second: Any,
        third: Any
    ) {
        when (kind) {
            // The arguments are the message followed by two Ints. The !! throws if the activity
            // has no content view.
            0 -> (target as RecareaDetailsComposeActivity).findViewById<View>(android.R.id.content)!!.showCustomSnackbar(first as String, second as Int, third as Int)
            // Only the second and third segments are URL-encoded. For first "12", second "a b" and
            // third "x/y", the route is favorite_group_map/12/a+b/x%2Fy.
            1 -> (target as NavActions).navController.navigate(
                (("favorite_group_map/" + (first as String) + "/") + URLEncoder.encode(second as String, "UTF-8")) + "/" + URLEncoder.encode(third as String, "UTF-8")
            )
            2 -> (target as VenueItemComposeActivity).findViewById<View>(android.R.id.content)!!.showCustomSnackbar(first as String, second as Int, third as Int)
            else -> (target as VenueListComposeActivity).findViewById<View>(android.R.id.content)!!.showCustomSnackbar(first as String, second as Int, third as Int)
        }
    }
}
