package receiver

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import androidx.core.view.isVisible
import com.seltalor.r1smobile.activities.camping.campground.main.CampgroundMainFragment

/**
 * Receives the campground screen's local broadcasts: the pages ask to show or hide the floating
 * action button, or to collapse the header so the list gets the whole screen.
 */
class CampgroundNavigationEvent(
    private val fragment: CampgroundMainFragment,
    private val kind: Int,
    private val animate: Boolean,
) : BroadcastReceiver() {
    override fun onReceive(context: Context?, intent: Intent?) {
        when (intent?.action) {
            "EVENT_SHOW_FLOATING_BUTTON_MENU" -> fragment.binding.actionButton.isVisible = true
            "EVENT_HIDE_FLOATING_BUTTON_MENU" -> fragment.binding.actionButton.isVisible = false
            "EVENT_MAXIMIZE_VIEW" -> fragment.binding.header.setExpanded(false, animate)
        }
    }
}
