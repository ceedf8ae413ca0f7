package tracking

import android.app.Activity
import com.seltalor.r1smobile.utilities.trackScreen

/** Reports the screen an activity shows to analytics. */
fun Activity.logScreenView(screenName: String) = trackScreen(this, screenName)
