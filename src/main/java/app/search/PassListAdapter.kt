/*
 * Lists either pass search results (mode 0, with a SearchResultHolder per row) or grouped sections
 * (mode 1, with a SectionHolder). Each constructor fixes the mode and packs its arguments into
 * untyped fields, which createViewHolder casts back. The fields are therefore only valid for the
 * mode that set them.
 */
package app.search

import android.view.View
import android.widget.ExpandableListView
import app.list.adapters.BaseListAdapter
import app.list.adapters.ClickableViewHolder
import app.sections.SectionHolder
import com.seltalor.r1smobile.R
import com.seltalor.r1smobile.model.FacilityPass
import java.io.Serializable
import java.util.ArrayList
import java.util.LinkedHashMap

class PassListAdapter : BaseListAdapter {
    // 0: pass search results, otherwise grouped sections
    val mode: Int
    val primary: Serializable
    val childItems: List<*>
    val extra: Any

    constructor(query: String, data: List<FacilityPass>, listener: ListenerRef) : super() {
        mode = 0
        primary = query
        childItems = data
        extra = listener
        addItems(data)
    }

    constructor(
        groups: LinkedHashMap<Int, List<*>>,
        children: ArrayList<*>,
        list: ExpandableListView
    ) : super() {
        mode = 1
        primary = groups
        childItems = children
        extra = list
        // Only the group under key 0 becomes rows. For groups {0: [a, b], 1: [c]} the adapter
        // starts with a and b, and with no key 0 it starts empty.
        groups[0]?.let { addItems(it as List<Any>) }
    }

    /**
     * The layout depends only on mode, so every row in one adapter shares it.
     */
    override fun getItemType(item: Any?): Int {
        return when (mode) {
            0 -> R.layout.pass_search_item_view
            else -> R.layout.platform_parking_view
        }
    }

    override fun createViewHolder(view: View): ClickableViewHolder {
        return when (mode) {
            0 -> SearchResultHolder(
                primary as String,
                view,
                extra as ListenerRef
            )

            else -> {
                SectionHolder(
                    view,
                    childItems as ArrayList<*>,
                    primary as LinkedHashMap<*, *>,
                    extra as ExpandableListView)
            }
        }
    }
}
