/*
 * Holds an inflated dates_header layout: the LinearLayout root, the btnLeft image button and the
 * titleTv text, found once by id.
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

/**
 * View binding of layout dates_header.
 */
class DatesHeaderBinding(
    private val viewRoot: LinearLayout,
    @JvmField val btnLeft: ImageButton,
    @JvmField val titleTv: TextView,
) : ViewBinding {
    override fun getRoot(): LinearLayout = viewRoot

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater): DatesHeaderBinding = inflate(inflater, null, false)

        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): DatesHeaderBinding {
            // Inflating with the parent but attachToRoot false sizes the root for that parent.
            // Attaching is done separately and needs a non-null parent.
            val root = inflater.inflate(R.layout.dates_header, parent, false)
            if (attachToParent) parent!!.addView(root)
            return bind(root)
        }

        /**
         * A root that is not a LinearLayout throws ClassCastException, and a missing id makes
         * requireViewById throw.
         */
        @JvmStatic
        fun bind(view: View): DatesHeaderBinding = DatesHeaderBinding(
            view as LinearLayout,
            view.requireViewById(R.id.btnLeft),
            view.requireViewById(R.id.titleTv),
        )
    }
}
