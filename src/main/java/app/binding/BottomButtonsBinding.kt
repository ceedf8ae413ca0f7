/*
 * Holds the views of an inflated select_dates_buttons layout: the LinearLayout root with its clear
 * and select buttons, each looked up once by id.
 */
package app.binding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.LinearLayout
import androidx.viewbinding.ViewBinding
import com.seltalor.r1smobile.R

/** View binding of layout select_dates_buttons. */
class BottomButtonsBinding(
    private val viewRoot: LinearLayout,
    @JvmField val clearButton: Button,
    @JvmField val selectButton: Button,
) : ViewBinding {
    override fun getRoot(): LinearLayout = viewRoot

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater): BottomButtonsBinding = inflate(inflater, null, false)

        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): BottomButtonsBinding {
            // The parent only supplies layout params here. Attaching happens after inflation
            // through addView, so a null parent with attachToParent true fails at parent!!.
            val root = inflater.inflate(R.layout.select_dates_buttons, parent, false)
            if (attachToParent) parent!!.addView(root)
            return bind(root)
        }

        /**
         * Both ids must be present under the root, or requireViewById throws.
         */
        @JvmStatic
        fun bind(view: View): BottomButtonsBinding = BottomButtonsBinding(
            view as LinearLayout,
            view.requireViewById(R.id.clearButton),
            view.requireViewById(R.id.selectButton),
        )
    }
}
