package analytics

import androidx.fragment.app.Fragment
import app.ui2.ScreenTitles

/** Reports a fragment's screen to analytics; the last argument is the mask of defaulted arguments. */
object ScreenTracker {
    fun trackScreen(fragment: Fragment, mainName: String, subName: String, facilityId: String?, defaults: Int) =
        ScreenTitles.setTitles(fragment, mainName, subName, facilityId, defaults)
}
