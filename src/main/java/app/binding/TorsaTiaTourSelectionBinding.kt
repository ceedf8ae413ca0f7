/*
 * Gathers the views of the timed_entry_tour_selection layout into one object, built once per
 * inflation. bind does every lookup up front with requireViewById, so a layout missing any listed
 * id fails at bind time with an IllegalArgumentException rather than on first use. A root that is
 * not a LinearLayout fails the cast. The bottom navigation include is wrapped in its own
 * BottomNavBinding, bound from that include's root view.
 */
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
 * View binding of layout timed_entry_tour_selection.
 */
class TorsaTiaTourSelectionBinding(
    private val viewRoot: LinearLayout,
    @JvmField val topAppBar: Toolbar,
    @JvmField val tourSelection: SwipeRefreshLayout,
    @JvmField val tourDisplayName: TextView,
    @JvmField val facilityDisplayName: TextView,
    @JvmField val tourDisplayDate: TextView,
    @JvmField val slotSpinner: AppCompatSpinner,
    @JvmField val guestTypeList: RecyclerView,
    @JvmField val subtotal: TextView,
    @JvmField val originalSubtotal: TextView,
    @JvmField val perTransactionCost: TextView,
    @JvmField val selectedCount: TextView,
    @JvmField val continueButton: Button,
    @JvmField val bottomNav: BottomNavBinding,
    @JvmField val summaryText: TextView,
    @JvmField val detailsContainer: View,
) : ViewBinding {
    /** The time slots and the reserve button, under the names the time-slot listener uses. */
    val timeSpinner: AppCompatSpinner get() = slotSpinner
    /**
     * Both are plain getters over constructor fields, so each read returns the same view and never
     * searches the tree again.
     */
    val actionButton: Button get() = continueButton

    override fun getRoot(): LinearLayout = viewRoot

    companion object {
        /**
         * Shortcut with no parent: the root gets no layout params from a parent and stays
         * unattached.
         */
        @JvmStatic
        fun inflate(inflater: LayoutInflater): TorsaTiaTourSelectionBinding = inflate(inflater, null, false)

        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): TorsaTiaTourSelectionBinding {
            val root = inflater.inflate(R.layout.timed_entry_tour_selection, parent, false)
            if (attachToParent) parent!!.addView(root)
            return bind(root)
        }

        /**
         * Arguments are matched to constructor parameters by position, so this order must follow
         * the constructor's. Swapping two views of the same widget type would still compile.
         */
        @JvmStatic
        fun bind(view: View): TorsaTiaTourSelectionBinding = TorsaTiaTourSelectionBinding(
            view as LinearLayout,
            view.requireViewById(R.id.topAppBar),
            view.requireViewById(R.id.tourSelection),
            view.requireViewById(R.id.tourDisplayName),
            view.requireViewById(R.id.facilityDisplayName),
            view.requireViewById(R.id.tourDisplayDate),
            view.requireViewById(R.id.slotSpinner),
            view.requireViewById(R.id.guestTypeList),
            view.requireViewById(R.id.subtotal),
            view.requireViewById(R.id.originalSubtotal),
            view.requireViewById(R.id.perTransactionCost),
            view.requireViewById(R.id.selectedCount),
            view.requireViewById(R.id.continueButton),
            BottomNavBinding.bind(view.requireViewById(R.id.bottomNav)),
            view.requireViewById(R.id.summaryText),
            view.requireViewById(R.id.detailsContainer),
        )
    }
}
