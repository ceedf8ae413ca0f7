/*
 * Shows the donation text and the parent name of the search item that matches the first donation
 * reservation, or a list of all matched search items when there is more than one. Three model
 * properties set bits 0x1, 0x2 and 0x4 through onFieldChange, and invalidateAll sets 0x8.
 * executeBindings snapshots and clears the flags under a lock, then rebuilds only the parts whose
 * mask overlaps them. The button's click listener is attached only after a full invalidate.
 * onLocationSelected passes a reservation to the model's callback, preferring one whose location
 * fields match the model's locationId.
 */
package app.binding

import android.util.SparseIntArray
import android.view.View
import android.widget.Button
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import app.cart.SearchResultRow
import app.ui2.BindingAdapters
import booking.list.SearchResultAdapter
import callback.ClickHandler
import callback.ClickListener
import com.seltalor.r1smobile.model.DonationUtils
import com.seltalor.r1smobile.utilities.titleCased
import databinding.BindingBase
import com.seltalor.r1smobile.R

/**
 * mapBindings fills os with 7 slots; slot 0, the root ConstraintLayout, is only touched in the
 * init block.
 */
class ReservationListBinding private constructor(view: View, os: Array<Any?>) : BaseButtonViewHolder(
    null,
    view,
    os[4] as Button,
    os[1] as TextView,
    os[3] as TextView,
    os[2] as RecyclerView
), ClickHandler {
    @JvmField
    var mDirtyFlags: Long = -1
    /**
     * Reads and writes mDirtyFlags directly; inside executeBindings a local of the same name
     * shadows it.
     */
    var dirtyFlags: Long
        get() = mDirtyFlags
        set(value) {
            mDirtyFlags = value
        }
    /**
     * Created in the init block before invalidateAll, so it already exists when the first bind
     * attaches it to actionButton.
     */
    val mCallback1: ClickListener

    constructor(view: View) : this(view, BindingBase.mapBindings(view, 7, null, sViewsWithIds))

    override fun executeBindings() {
        val dirtyFlags: Long
        synchronized(this) {
            dirtyFlags = mDirtyFlags
            mDirtyFlags = 0
        }
        val model = presenter
        var parentName: String? = null
        var body: String? = null
        var nameVisibility = View.VISIBLE
        var listVisibility = View.VISIBLE
        // Mask 0xd covers field 0, field 32 and a full invalidate. Reading index 0 requires
        // donationReservations to be non-empty.
        if ((dirtyFlags and 0xdL) != 0L && model != null) {
            val base = model.donationReservations[0]
            // Search items that belong to the first reservation
            val data = model.searchItems.filter {
                base.locationId == it.entityId ||
                    base.orderDetails?.locationId == it.entityId ||
                    base.orderDetails?.facilityId == it.entityId
            }.firstOrNull()
            // Falls back from parentName to name to an empty string, also when no search item
            // matches.
            parentName = data?.parentName ?: data?.name ?: ""
        }
        // Mask 0xb covers fields 0 and 12. The same search item is looked up again, and the body
        // is empty when the prefs or their body are null.
        if ((dirtyFlags and 0xbL) != 0L && model != null) {
            val base = model.donationReservations[0]
            val data = model.searchItems.filter {
                base.locationId == it.entityId ||
                    base.orderDetails?.locationId == it.entityId ||
                    base.orderDetails?.facilityId == it.entityId
            }.firstOrNull()
            val donationPrefs = DonationUtils.getDonationPrefs(data)
            body = donationPrefs?.body ?: ""
        }
        if ((dirtyFlags and 0x9L) != 0L) {
            // With several matches the list replaces the single name
            val multiple = model != null && model.buildMatchedItems().size > 1
            nameVisibility = if (multiple) View.GONE else View.VISIBLE
            listVisibility = if (multiple) View.VISIBLE else View.GONE
        }

        // Only bit 0x8 reaches this, so the listener is set after invalidateAll and never after a
        // field change.
        if ((dirtyFlags and 0x8L) != 0L) {
            actionButton.setOnClickListener(mCallback1)
        }
        if ((dirtyFlags and 0xbL) != 0L) {
            BindingAdapters.setText(title, body)
        }
        if ((dirtyFlags and 0xdL) != 0L) {
            BindingAdapters.setText(subtitleText, parentName)
        }
        if ((dirtyFlags and 0x9L) != 0L) {
            subtitleText.visibility = nameVisibility
            itemsList.visibility = listVisibility
            // Each matched item becomes a row carrying its index, the entity id or an empty id,
            // and a title-cased parent name, else name, else empty text. A null model leaves the
            // list with an empty adapter.
            val recyclerView = itemsList
            val items = model
            val rows = ArrayList<SearchResultRow>()
            if (items != null) items.buildMatchedItems().forEachIndexed { index, data ->
                val entityId = data.entityId
                val id = entityId ?: ""
                val parentName1 = data.parentName
                val displayName = parentName1?.titleCased() ?: run {
                    val name = data.name
                    if (name != null) name.titleCased() else ""
                }
                rows.add(SearchResultRow(recyclerView, index, items, data, id, displayName))
            }
            // Each pass through this block puts in a new adapter rather than updating the old one.
            recyclerView.adapter = SearchResultAdapter(rows)
            recyclerView.adapter?.notifyDataSetChanged()
        }
    }

    override fun hasPendingBindings(): Boolean {
        synchronized(this) {
            if (mDirtyFlags != 0L) {
                return true
            }
        }
        return false
    }

    /**
     * Made public so code outside the binding's class hierarchy can schedule a rebind.
     */
    public override fun requestRebind() = super.requestRebind()

    /**
     * 0x8 alone is in every mask of executeBindings, so all views are rebuilt and the click
     * listener is attached again.
     */
    override fun invalidateAll() {
        synchronized(this) {
            mDirtyFlags = 0x8
        }
        requestRebind()
    }

    override fun onFieldChange(fieldId: Int, sender: Any?): Boolean {
        // Each changed property of the model marks its own dirty bit
        val flag = when (fieldId) {
            // For example, field 12 sets 0x2, which only mask 0xb contains, so only the donation
            // text is rebound; field 0 sets 0x1 and rebuilds everything except the click listener.
            0 -> 0x1L
            12 -> 0x2L
            32 -> 0x4L
            else -> return false
        }
        synchronized(this) {
            mDirtyFlags = mDirtyFlags or flag
        }
        return true
    }

    /**
     * The choice depends only on the model's locationId, and nothing happens without a model. The
     * fallback reads index 0, so the reservation list must not be empty when nothing matches.
     */
    override fun onLocationSelected(position: Int) {
        val model = presenter
        if (model != null) {
            val callback = model.callback
            val reservations = model.donationReservations
            val match = reservations.firstOrNull { base ->
                base.locationId == model.locationId ||
                    base.orderDetails?.locationId == model.locationId ||
                    base.orderDetails?.facilityId == model.locationId
            }
            // Without a reservation for the selected location the first one is used
            match?.let { callback?.onReservationSelected(it) }
                ?: callback?.onReservationSelected(reservations[0])
        }
    }

    companion object {
        @JvmField
        val sViewsWithIds = SparseIntArray()

        /**
         * Gives two views with no binding expression slots 5 and 6 in the mapped array.
         */
        init {
            sViewsWithIds.put(R.id.header_info_text, 5)
            sViewsWithIds.put(2131297527, 6)
        }
    }

    /**
     * Tags are cleared and the root tag set before the listener is created and the first full
     * invalidate is queued.
     */
    init {
        actionButton.setTag(null)
        (os[0] as ConstraintLayout).setTag(null)
        title.setTag(null)
        subtitleText.setTag(null)
        itemsList.setTag(null)
        setRootTag(view)
        mCallback1 = ClickListener(this, 1)
        invalidateAll()
    }
}
