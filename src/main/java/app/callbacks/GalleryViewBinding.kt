/*
 * Holds typed references to the gallery_view layout's views. bind is its only factory and takes an
 * already inflated root of any view type.
 */
package app.callbacks

import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding
import com.seltalor.r1smobile.R

/** View binding of the gallery_view layout: its title, close button and photo grid. */
class GalleryViewBinding(
    private val viewRoot: View,
    @JvmField val titleText: TextView,
    @JvmField val closeButton: View,
    @JvmField val photoGrid: RecyclerView,
) : ViewBinding {
    override fun getRoot(): View = viewRoot

    companion object {
        /**
         * findViewById with !! throws a NullPointerException when an id is missing.
         */
        @JvmStatic
        fun bind(root: View) = GalleryViewBinding(
            root,
            root.findViewById<TextView>(R.id.titleText)!!,
            root.findViewById<View>(R.id.closeButton)!!,
            root.findViewById<RecyclerView>(R.id.photoGrid)!!,
        )
    }
}
