/*
 * Binds the venue_list_screen layout: title and hint texts, a button, a clear button, a text
 * input, a RecyclerView, a swipe-refresh footer and a plain view, all under a LinearLayout root.
 * rootView and getRoot return the same root. Construction goes through bind, which looks up all
 * eight children by id and throws on the first one missing.
 */
package app.binding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.EditText
import android.widget.ImageButton
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import androidx.viewbinding.ViewBinding
import com.seltalor.r1smobile.R

/**
 * View binding of layout venue_list_screen.
 */
class VenueListScreenBinding(
    private val viewRoot: LinearLayout,
    @JvmField val titleText: TextView,
    @JvmField val buttonView: Button,
    @JvmField val clearButton: ImageButton,
    @JvmField val inputView: EditText,
    @JvmField val spinnerView: RecyclerView,
    @JvmField val footerView: SwipeRefreshLayout,
    @JvmField val hintText: TextView,
    @JvmField val ratingView: View,
) : ViewBinding {
    /** The whole screen, which the venue list also takes clicks on. */
    val rootView: LinearLayout get() = viewRoot

    /**
     * Returns the same object as rootView; code that sees only a ViewBinding reaches the root
     * through this override.
     */
    override fun getRoot(): LinearLayout = viewRoot

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater): VenueListScreenBinding = inflate(inflater, null, false)

        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): VenueListScreenBinding {
            // The parent is passed only for layout params; attaching is left to the addView below,
            // so the returned view is the layout root.
            val root = inflater.inflate(R.layout.venue_list_screen, parent, false)
            if (attachToParent) parent!!.addView(root)
            return bind(root)
        }

        @JvmStatic
        fun bind(view: View): VenueListScreenBinding = VenueListScreenBinding(
            view as LinearLayout,
            view.requireViewById(R.id.titleText),
            view.requireViewById(R.id.buttonView),
            view.requireViewById(R.id.clearButton),
            view.requireViewById(R.id.inputView),
            view.requireViewById(R.id.spinnerView),
            view.requireViewById(R.id.footerView),
            view.requireViewById(R.id.hintText),
            view.requireViewById(R.id.ratingView),
        )
    }
}
