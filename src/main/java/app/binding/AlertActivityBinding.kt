/*
 * Holds the toolbar and alert list of layout activity_alert, looked up by id right after
 * inflation.
 */
package app.binding

import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import androidx.appcompat.widget.Toolbar
import androidx.viewbinding.ViewBinding
import com.seltalor.r1smobile.R

/** The views of the facility alerts screen (layout activity_alert). */
class AlertActivityBinding(
    private val rootView: View,
    @JvmField val toolbar: Toolbar,
    @JvmField val alertList: LinearLayout,
) : ViewBinding {
    override fun getRoot(): View = rootView

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater): AlertActivityBinding {
            // Inflated with no parent, so the caller must attach the root itself.
            val root = inflater.inflate(R.layout.activity_alert, null, false)
            // Throws if alert_toolbar or alert_list is missing from the layout.
            return AlertActivityBinding(root, root.requireViewById<Toolbar>(R.id.alert_toolbar), root.requireViewById<LinearLayout>(R.id.alert_list))
        }
    }
}
