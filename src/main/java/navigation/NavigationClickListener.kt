package navigation

import android.view.View
import androidx.activity.ComponentActivity

/** The toolbar's navigation (back) button of a screen shown in [activity]: goes back as the system back does. */
class NavigationClickListener(private val kind: Int, private val fragment: Any?, private val activity: ComponentActivity) : View.OnClickListener {
    override fun onClick(view: View?) {
        activity.onBackPressedDispatcher.onBackPressed()
    }
}
