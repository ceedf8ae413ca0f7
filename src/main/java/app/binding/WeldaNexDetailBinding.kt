/*
 * Binds activity_welda_nex_detail: a toolbar, a pass image and title, three LinearLayout sections,
 * an add-to-cart title and button, and a RecyclerView of passes, all under a LinearLayout root.
 * Both inflate overloads inflate unattached, attach only on request, and then call bind. bind
 * resolves all nine children by id, so callers get either a complete binding or an exception.
 */
package app.binding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding
import com.seltalor.r1smobile.R

/** View binding of layout activity_welda_nex_detail. */
class WeldaNexDetailBinding(
    private val viewRoot: LinearLayout,
    @JvmField val toolbar: Toolbar,
    @JvmField val passImage: ImageView,
    @JvmField val passTitle: TextView,
    @JvmField val atAGlanceContainer: LinearLayout,
    @JvmField val detailsContainer: LinearLayout,
    @JvmField val addToCartContainer: LinearLayout,
    @JvmField val addToCartTitle: TextView,
    @JvmField val addToCartButton: Button,
    @JvmField val passList: RecyclerView,
) : ViewBinding {
    override fun getRoot(): LinearLayout = viewRoot

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater): WeldaNexDetailBinding = inflate(inflater, null, false)

        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): WeldaNexDetailBinding {
            // attachToParent is not forwarded to the inflater, so the view returned is always this
            // layout's root.
            val root = inflater.inflate(R.layout.activity_welda_nex_detail, parent, false)
            if (attachToParent) parent!!.addView(root)
            return bind(root)
        }

        /**
         * A root of another type fails the LinearLayout cast before any id is looked up.
         */
        @JvmStatic
        fun bind(view: View): WeldaNexDetailBinding = WeldaNexDetailBinding(
            view as LinearLayout,
            view.requireViewById(R.id.toolbar),
            view.requireViewById(R.id.passImage),
            view.requireViewById(R.id.passTitle),
            view.requireViewById(R.id.atAGlanceContainer),
            view.requireViewById(R.id.detailsContainer),
            view.requireViewById(R.id.addToCartContainer),
            view.requireViewById(R.id.addToCartTitle),
            view.requireViewById(R.id.addToCartButton),
            view.requireViewById(R.id.passList),
        )
    }
}
