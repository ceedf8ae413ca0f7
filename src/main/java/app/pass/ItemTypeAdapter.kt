/*
 * A list adapter in which kind fixes the row layout rule and the view holder for the whole list.
 * getItemType maps each item to a layout id, and only kind 1 looks at the item itself.
 * createViewHolder builds a PassItemHolder with the same kind number for kinds 0 to 2 and with 3
 * for any other kind, so layout and holder stay matched.
 */
package app.pass

import app.list.adapters.BaseListAdapter
import app.list.adapters.ClickableViewHolder
import app.property.MapItem
import booking.list.CartLineRow
import booking.list.OptionItem
import com.seltalor.r1smobile.R
import com.seltalor.r1smobile.model.ActivityPassType
import android.view.View

internal class ItemTypeAdapter(
    private val kind: Int,
) : BaseListAdapter() {
    /**
     * The given list is cast to List<Any> and added as it is.
     */
    constructor(kind: Int, input: ArrayList<Any?>) : this(kind) {
        addItems(input as List<Any>)
    }

    /**
     * setItems is a public entry that forwards to addItems.
     */
    fun setItems(items: List<Any>) = addItems(items)

    /**
     * Each branch casts the item with as T?, so a null item passes, but an item of another class
     * throws ClassCastException.
     */
    override fun getItemType(item: Any?): Int {
        when (kind) {
            0 -> {
                val typeItem = item as ActivityPassType?
                return R.layout.item_activity_pass_type
            }
            1 -> {
                // A row whose showAll is true uses the show-all layout. A false value or a null
                // item uses the normal cart row layout.
                val lineItem = item as CartLineRow?
                return if (lineItem?.showAll == true) R.layout.src_show_all else R.layout.booking_cart_item
            }
            2 -> {
                val optionItem = item as OptionItem?
                return R.layout.item_pass_type_selection
            }
            else -> {
                val mapItem = item as MapItem?
                return R.layout.item_campground_property
            }
        }
    }

    override fun createViewHolder(view: View): ClickableViewHolder {
        return when (kind) {
            // The numbers passed to PassItemHolder match the kinds used in getItemType, and every
            // other kind falls through to 3.
            0 -> PassItemHolder(0, view)
            1 -> PassItemHolder(1, view)
            2 -> PassItemHolder(2, view)
            else -> PassItemHolder(3, view)
        }
    }
}
