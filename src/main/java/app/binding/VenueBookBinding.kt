package app.binding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.widget.AppCompatSpinner
import androidx.appcompat.widget.Toolbar
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import androidx.viewbinding.ViewBinding
import com.seltalor.r1smobile.R

/**
 * View binding of layout activity_recreation_book_venue.
 */
class VenueBookBinding(
    private val viewRoot: LinearLayout,
    @JvmField val toolbar: Toolbar,
    @JvmField val titleText: TextView,
    @JvmField val subtitleText: TextView,
    @JvmField val refreshLayout: SwipeRefreshLayout,
    @JvmField val swipeRefresh: SwipeRefreshLayout,
    @JvmField val durationLabel: TextView,
    @JvmField val durationSpinner: AppCompatSpinner,
    @JvmField val approvalLayout: LinearLayout,
    @JvmField val groupSizeLayout: LinearLayout,
    @JvmField val groupSizeSpinner: AppCompatSpinner,
    @JvmField val vehicleLayout: LinearLayout,
    @JvmField val vehicleSpinner: AppCompatSpinner,
    @JvmField val tagSpinner: AppCompatSpinner,
    @JvmField val timeSpinner: AppCompatSpinner,
    @JvmField val timeSlotList: RecyclerView,
    @JvmField val totalPrice: TextView,
    @JvmField val backButton: Button,
    @JvmField val bookButton: Button,
) : ViewBinding {
    override fun getRoot(): LinearLayout = viewRoot

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater): VenueBookBinding = inflate(inflater, null, false)

        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): VenueBookBinding {
            val root = inflater.inflate(R.layout.activity_recreation_book_venue, parent, false)
            if (attachToParent) parent!!.addView(root)
            return bind(root)
        }

        @JvmStatic
        fun bind(view: View): VenueBookBinding = VenueBookBinding(
            view as LinearLayout,
            view.requireViewById(R.id.toolbar),
            view.requireViewById(R.id.titleText),
            view.requireViewById(R.id.subtitleText),
            view.requireViewById(R.id.refreshLayout),
            view.requireViewById(R.id.swipeRefresh),
            view.requireViewById(R.id.durationLabel),
            view.requireViewById(R.id.durationSpinner),
            view.requireViewById(R.id.approvalLayout),
            view.requireViewById(R.id.groupSizeLayout),
            view.requireViewById(R.id.groupSizeSpinner),
            view.requireViewById(R.id.vehicleLayout),
            view.requireViewById(R.id.vehicleSpinner),
            view.requireViewById(R.id.tagSpinner),
            view.requireViewById(R.id.timeSpinner),
            view.requireViewById(R.id.timeSlotList),
            view.requireViewById(R.id.totalPrice),
            view.requireViewById(R.id.backButton),
            view.requireViewById(R.id.bookButton),
        )
    }
}
