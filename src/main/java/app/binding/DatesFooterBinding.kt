/*
 * Holds an inflated dates_footer layout: the LinearLayout root and its two buttons, btnView and
 * btnView2, resolved once by id.
 */
package app.binding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.LinearLayout
import androidx.viewbinding.ViewBinding
import com.seltalor.r1smobile.R

/**
 * View binding of layout dates_footer.
 */
class DatesFooterBinding(
    private val viewRoot: LinearLayout,
    @JvmField val btnView: Button,
    @JvmField val btnView2: Button,
) : ViewBinding {
    override fun getRoot(): LinearLayout = viewRoot

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater): DatesFooterBinding = inflate(inflater, null, false)

        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): DatesFooterBinding {
            // The parent gives the root matching layout params without attaching it. addView below
            // does the attaching, and with a null parent, parent!! throws NullPointerException.
            val root = inflater.inflate(R.layout.dates_footer, parent, false)
            if (attachToParent) parent!!.addView(root)
            return bind(root)
        }

        /**
         * Requires a LinearLayout root containing both ids, or the cast or the lookup throws.
         */
        @JvmStatic
        fun bind(view: View): DatesFooterBinding = DatesFooterBinding(
            view as LinearLayout,
            view.requireViewById(R.id.btnView),
            view.requireViewById(R.id.btnView2),
        )
    }
}
