/*
 * Holds the title text and close button of the select dates toolbar. SelectDatesBinding builds one
 * through bind from its toolbar include, and the inflate overloads make a standalone one.
 */
package app.binding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageButton
import android.widget.LinearLayout
import android.widget.TextView
import androidx.viewbinding.ViewBinding
import com.seltalor.r1smobile.R

/** View binding of layout select_dates_toolbar. */
class SelectDatesToolbarBinding(
    private val viewRoot: LinearLayout,
    @JvmField val titleText: TextView,
    @JvmField val closeButton: ImageButton,
) : ViewBinding {
    override fun getRoot(): LinearLayout = viewRoot

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater): SelectDatesToolbarBinding = inflate(inflater, null, false)

        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): SelectDatesToolbarBinding {
            val root = inflater.inflate(R.layout.select_dates_toolbar, parent, false)
            // The root is added only when attachToParent is true, and then parent must not be
            // null.
            if (attachToParent) parent!!.addView(root)
            return bind(root)
        }

        @JvmStatic
        fun bind(view: View): SelectDatesToolbarBinding = SelectDatesToolbarBinding(
            view as LinearLayout,
            view.requireViewById(R.id.titleText),
            view.requireViewById(R.id.closeButton),
        )
    }
}
