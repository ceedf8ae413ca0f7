package app.binding

import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding

/** View binding of a photo gallery section: its title, the photo list and the empty message. */
class FourViewItemBinding(
    private val viewRoot: View,
    @JvmField val titleText: TextView,
    @JvmField val galleryList: RecyclerView,
    @JvmField val messageText: TextView,
) : ViewBinding {
    override fun getRoot(): View = viewRoot
}
