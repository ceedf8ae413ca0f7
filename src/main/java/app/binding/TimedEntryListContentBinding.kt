/*
 * Holds the alert banner, the alerts, filters, filter count and availability buttons, the settings
 * button and the availability view of the timed entry list header. Both inflate overloads finish
 * in bind. bind casts the root to LinearLayout and finds every child by id in constructor order.
 */
package app.binding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageButton
import android.widget.LinearLayout
import androidx.viewbinding.ViewBinding
import com.seltalor.r1smobile.R

/**
 * View binding of layout timed_entry_list_content.
 */
class TimedEntryListContentBinding(
    private val viewRoot: LinearLayout,
    @JvmField val alertBanner: View,
    @JvmField val alertsButton: Button,
    @JvmField val filtersButton: Button,
    @JvmField val filtersCountButton: Button,
    @JvmField val settingsButton: ImageButton,
    @JvmField val availabilityButton: Button,
    @JvmField val availabilityView: View,
) : ViewBinding {
    override fun getRoot(): LinearLayout = viewRoot

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater): TimedEntryListContentBinding = inflate(inflater, null, false)

        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): TimedEntryListContentBinding {
            val root = inflater.inflate(R.layout.timed_entry_list_content, parent, false)
            // attachToParent true with a null parent throws NullPointerException at the !!.
            if (attachToParent) parent!!.addView(root)
            return bind(root)
        }

        @JvmStatic
        fun bind(view: View): TimedEntryListContentBinding = TimedEntryListContentBinding(
            view as LinearLayout,
            view.requireViewById(R.id.alertBanner),
            view.requireViewById(R.id.alertsButton),
            view.requireViewById(R.id.filtersButton),
            view.requireViewById(R.id.filtersCountButton),
            view.requireViewById(R.id.settingsButton),
            view.requireViewById(R.id.availabilityButton),
            view.requireViewById(R.id.availabilityView),
        )
    }
}
