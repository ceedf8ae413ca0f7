/*
 * Runs one of five landing-screen actions, chosen by the `package` int fixed at construction. 0
 * closes the activity, and 1 opens a share chooser with the tree-permits URL. 2 opens the permit
 * search screen, and 3 opens the results map with an animated transition. Any other value opens
 * the tree-permits path in a web view titled with the app name. Each branch returns right after
 * starting its action.
 */
package app.lorrovio.landing

import android.content.Intent
import app.webview.BasicWebViewLauncher
import com.seltalor.r1smobile.R
import com.seltalor.r1smobile.activities.permit.v2.landing.LorroVioLandingComposeActivity
import com.seltalor.r1smobile.activities.permit.v2.landing.search.SearchLorroVioComposeActivity
import com.seltalor.r1smobile.activities.search.map.SearchResultsMapActivity
import com.seltalor.r1smobile.api.configuration
import com.seltalor.r1smobile.utilities.startActivityAnimated

class LorroVioLandingActionLambda(
    private val activity: LorroVioLandingComposeActivity,
    private val `package`: Int,
) : Function0<Unit> {
    override fun invoke() {
        when (`package`) {
            0 -> {
                activity.finish()
                return
            }
            1 -> {
                val shareUrl = configuration.EXTERNAL_URL + "/tree-permits"
                val sendIntent = Intent().apply {
                    action = "android.intent.action.SEND"
                    putExtra("android.intent.extra.TEXT", shareUrl)
                    type = "text/plain"
                }
                // The chooser wraps the plain-text SEND intent, so the user picks the target app
                // each time rather than a saved default.
                val shareIntent = Intent.createChooser(sendIntent, "Share to...")
                activity.startActivity(shareIntent)
                return
            }
            2 -> {
                val intent = Intent(activity, SearchLorroVioComposeActivity::class.java)
                activity.startActivity(intent)
                return
            }
            3 -> {
                val intent = Intent(activity, SearchResultsMapActivity::class.java)
                startActivityAnimated(activity, intent)
                return
            }
            else -> {
                BasicWebViewLauncher.start(
                    activity,
                    "/tree-permits/",
                    activity.getString(R.string.app_name),
                    false,
                )
                return
            }
        }
    }
}
