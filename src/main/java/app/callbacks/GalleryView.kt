/*
 * Shows a campsite's photos in a full-screen black panel. bind fills the title from the campsite's
 * name and loop, then calls populateGrid to build a three-column grid over the campsite's data
 * source. The grid adapter gets weak references to this view and to the source, and reports
 * position changes back through onPositionChanged, which forwards them to the stored change
 * listener. The close button hides only the title and itself, not the grid.
 */
package app.callbacks

import android.content.Context
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.GridLayoutManager
import app.callbacks.GalleryViewBinding as ThreeViewBinding
import app.campground.DataSource
import app.list.adapters.IndexListener
import app.listing.Campsite as Campsite2
import app.photos.MixedListAdapter
import app.photos.PhotoGalleryListener
import app.photos.PhotoPosition
import com.seltalor.r1smobile.MyApplication
import com.seltalor.r1smobile.R
import com.seltalor.r1smobile.utilities.toHtml
import java.lang.ref.WeakReference

class GalleryView(context: Context) :
    ConstraintLayout(context, null, 0),
    IndexListener {
    /**
     * Held weakly, so the caller must keep its own reference. Once the listener has been
     * collected, position changes are dropped without notice.
     */
    var listener: WeakReference<ChangeListener>? = null
    private val binding: ThreeViewBinding by lazy {
        // Must first be read after the inflate in init, because bind looks up the inflated child
        // views.
        ThreeViewBinding.bind(this)
    }

    init {
        inflate(context, R.layout.gallery_view, this)
        setBackgroundColor(context.getColor(R.color.black))
        binding.closeButton.setOnClickListener {
            hideContent()
        }
       binding.photoGrid.addItemDecoration(GridSpacingDecoration())
    }

    override fun onPositionChanged(position: Int) {
        listener?.get()?.onChanged(PhotoPosition(position))
    }

    fun bind(campsite: Campsite2, changeListener: PhotoGalleryListener) {
        binding.titleText.text = MyApplication.context.getString(
            R.string.gallery_title,
            campsite.name,
            campsite.loop
        ).toHtml()
        populateGrid(campsite.datasource, changeListener)
    }

    fun hideContent() {
        binding.titleText.visibility = GONE
        binding.closeButton.visibility = GONE
    }

    fun populateGrid(source: DataSource, changeListener: ChangeListener) {
        listener = WeakReference(changeListener)
        val weakReference = WeakReference(this)
        val datasource = WeakReference(source)
        MixedListAdapter(
            weakReference,
            datasource,
            1
        ).also { listAdapter ->
            binding.photoGrid.apply {
                adapter = listAdapter
                layoutManager = GridLayoutManager(this@GalleryView.context, 3)
            }
           listAdapter.notifyDataSetChanged()
        }
    }
}
