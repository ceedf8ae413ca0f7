/*
 * Binds lorro_vio_details: title and fees texts, a find button, a SwipeRefreshLayout, an
 * ExpandableListView and an included rating layout bound as RatingBinding. LorroVioBinding builds
 * it from its details include, and the inflate overloads build it standalone; both routes end in
 * bind.
 */
package app.binding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ExpandableListView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import androidx.viewbinding.ViewBinding
import com.seltalor.r1smobile.R

/**
 * View binding of layout lorro_vio_details.
 */
class LorroVioDetailsBinding(
    private val viewRoot: LinearLayout,
    @JvmField val title: TextView,
    @JvmField val fees: TextView,
    @JvmField val find: Button,
    @JvmField val detailsLayout: SwipeRefreshLayout,
    @JvmField val content: ExpandableListView,
    @JvmField val ratingLayout: RatingBinding,
) : ViewBinding {
    override fun getRoot(): LinearLayout = viewRoot

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater): LorroVioDetailsBinding = inflate(inflater, null, false)

        /**
         * inflate(inflater) arrives here with a null parent and attachToParent false, so the
         * result is a detached root for the caller to add.
         */
        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): LorroVioDetailsBinding {
            val root = inflater.inflate(R.layout.lorro_vio_details, parent, false)
            if (attachToParent) parent!!.addView(root)
            return bind(root)
        }

        /**
         * RatingBinding.bind receives the root of the ratingLayout include; a missing include
         * throws here, before this binding is built.
         */
        @JvmStatic
        fun bind(view: View): LorroVioDetailsBinding = LorroVioDetailsBinding(
            view as LinearLayout,
            view.requireViewById(R.id.title),
            view.requireViewById(R.id.fees),
            view.requireViewById(R.id.find),
            view.requireViewById(R.id.detailsLayout),
            view.requireViewById(R.id.content),
            RatingBinding.bind(view.requireViewById(R.id.ratingLayout)),
        )
    }
}
