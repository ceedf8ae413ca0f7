/*
 * Holds the views of activity_recreation_book_venue. It has no inflate or bind of its own, so
 * every view, including the navigation binding, is supplied to the constructor. Besides the
 * constructor fields, it offers alias getters for several of them and two getters that search the
 * root on each read.
 */
package app.binding

import android.view.View
import android.widget.Button
import android.widget.EditText
import android.widget.TextView
import androidx.appcompat.widget.AppCompatSpinner
import androidx.appcompat.widget.Toolbar
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import androidx.viewbinding.ViewBinding
import com.seltalor.r1smobile.R
import com.seltalor.r1smobile.views.AlertView

/**
 * View binding of layout activity_recreation_book_venue, built by VenueBookActivity.inflateBinding.
 */
class VenueBookBinding(
    private val viewRoot: ConstraintLayout,
    @JvmField val bookButton: Button,
    @JvmField val backButton: EditText,
    @JvmField val tagSpinner: AppCompatSpinner,
    @JvmField val timeSpinner: AppCompatSpinner,
    @JvmField val refreshLayout: SwipeRefreshLayout,
    @JvmField val toolbar: Toolbar,
    @JvmField val groupSizeSpinner: AppCompatSpinner,
    @JvmField val groupSizeLayout: ConstraintLayout,
    @JvmField val optionSpinner: AppCompatSpinner,
    @JvmField val optionLayout: ConstraintLayout,
    @JvmField val approvalLayout: AlertView,
    @JvmField val vehicleSpinner: AppCompatSpinner,
    @JvmField val vehicleLayout: ConstraintLayout,
    @JvmField val subtitleText: TextView,
    @JvmField val titleText: TextView,
    @JvmField val infoText: TextView,
    @JvmField val navigation: NavigationBinding,
) : ViewBinding {
    /**
     * These aliases return constructor fields directly, so no lookup happens.
     */
    val timeSlotList: AppCompatSpinner get() = timeSpinner
    val durationSpinner: AppCompatSpinner get() = optionSpinner
    /**
     * Unlike the aliases, this getter and totalPrice call requireViewById on every read. Each
     * access walks the tree and throws an IllegalArgumentException if the id is gone.
     */
    val durationLabel: TextView get() = viewRoot.requireViewById(R.id.common_toolbar_title)
    val totalPrice: TextView get() = viewRoot.requireViewById(R.id.venue_total_price)
    val swipeRefresh: SwipeRefreshLayout get() = refreshLayout
    val dateField: EditText get() = backButton

    override fun getRoot(): ConstraintLayout = viewRoot
}
