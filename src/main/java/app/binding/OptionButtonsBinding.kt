/*
 * Exposes the four buttons of the select_dates_options layout, whose root must be a LinearLayout.
 * The one-argument inflate delegates with no parent and no attach, and both overloads return
 * through bind.
 */
package app.binding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.LinearLayout
import androidx.viewbinding.ViewBinding
import com.seltalor.r1smobile.R

/** View binding of layout select_dates_options. */
class OptionButtonsBinding(
    private val viewRoot: LinearLayout,
    @JvmField val firstButton: Button,
    @JvmField val secondButton: Button,
    @JvmField val thirdButton: Button,
    @JvmField val fourthButton: Button,
) : ViewBinding {
    override fun getRoot(): LinearLayout = viewRoot

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater): OptionButtonsBinding = inflate(inflater, null, false)

        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): OptionButtonsBinding {
            // Inflating with attach false and adding the view by hand gives one path for both
            // cases. bind then receives the inflated root itself rather than the parent.
            val root = inflater.inflate(R.layout.select_dates_options, parent, false)
            if (attachToParent) parent!!.addView(root)
            return bind(root)
        }

        @JvmStatic
        fun bind(view: View): OptionButtonsBinding = OptionButtonsBinding(
            view as LinearLayout,
            view.requireViewById(R.id.firstButton),
            view.requireViewById(R.id.secondButton),
            view.requireViewById(R.id.thirdButton),
            view.requireViewById(R.id.fourthButton),
        )
    }
}
