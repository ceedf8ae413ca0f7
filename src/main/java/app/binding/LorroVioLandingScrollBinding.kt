/*
 * Binds lorro_vio_landing_scroll, a LinearLayout with four texts and a divider view, used as the
 * scrollContent include of the landing content or inflated alone. All lookups happen once in bind,
 * so later access is a plain field read.
 */
package app.binding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.viewbinding.ViewBinding
import com.seltalor.r1smobile.R

/**
 * View binding of layout lorro_vio_landing_scroll.
 */
class LorroVioLandingScrollBinding(
    private val viewRoot: LinearLayout,
    @JvmField val titleText: TextView,
    @JvmField val descriptionText: TextView,
    @JvmField val statusText: TextView,
    @JvmField val extraContent: TextView,
    @JvmField val divider: View,
) : ViewBinding {
    override fun getRoot(): LinearLayout = viewRoot

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater): LorroVioLandingScrollBinding = inflate(inflater, null, false)

        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): LorroVioLandingScrollBinding {
            val root = inflater.inflate(R.layout.lorro_vio_landing_scroll, parent, false)
            if (attachToParent) parent!!.addView(root)
            return bind(root)
        }

        /**
         * Four of the five lookups are TextViews, so a reordering mistake here still compiles;
         * divider is typed View, so any view type under that id is accepted.
         */
        @JvmStatic
        fun bind(view: View): LorroVioLandingScrollBinding = LorroVioLandingScrollBinding(
            view as LinearLayout,
            view.requireViewById(R.id.titleText),
            view.requireViewById(R.id.descriptionText),
            view.requireViewById(R.id.statusText),
            view.requireViewById(R.id.extraContent),
            view.requireViewById(R.id.divider),
        )
    }
}
