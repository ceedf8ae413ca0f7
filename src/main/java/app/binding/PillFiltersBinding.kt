/*
 * Exposes the pill_filters row: three buttons and one TextView under a LinearLayout root. Both
 * inflate overloads inflate without attaching, attach on request, then hand the root to bind.
 */
package app.binding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.LinearLayout
import android.widget.TextView
import androidx.viewbinding.ViewBinding
import com.seltalor.r1smobile.R

/**
 * View binding of layout pill_filters.
 */
class PillFiltersBinding(
    private val viewRoot: LinearLayout,
    @JvmField val btnMap: Button,
    @JvmField val btnList: Button,
    @JvmField val btnFilters: Button,
    @JvmField val btnShowFilters: TextView,
) : ViewBinding {
    override fun getRoot(): LinearLayout = viewRoot

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater): PillFiltersBinding = inflate(inflater, null, false)

        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): PillFiltersBinding {
            val root = inflater.inflate(R.layout.pill_filters, parent, false)
            if (attachToParent) parent!!.addView(root)
            return bind(root)
        }

        /**
         * btnShowFilters is typed TextView, unlike the three buttons. The view with that id must
         * be a TextView or a subclass such as Button, or the cast fails.
         */
        @JvmStatic
        fun bind(view: View): PillFiltersBinding = PillFiltersBinding(
            view as LinearLayout,
            view.requireViewById(R.id.btnMap),
            view.requireViewById(R.id.btnList),
            view.requireViewById(R.id.btnFilters),
            view.requireViewById(R.id.btnShowFilters),
        )
    }
}
