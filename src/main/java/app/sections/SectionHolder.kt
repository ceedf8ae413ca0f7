package app.sections

import android.view.View
import android.widget.ExpandableListView
import app.list.adapters.ClickableViewHolder

/**
 * A row of grouped sections: a tap expands or collapses the group at the row's position in [list].
 */
class SectionHolder(
    view: View,
    val children: ArrayList<*>,
    val groups: LinkedHashMap<*, *>,
    val list: ExpandableListView
) : ClickableViewHolder(view) {
    var item: Any? = null

    override fun bind(item: Any?) {
        this.item = item
    }

    override fun onClick(v: View?) {
        val group = bindingAdapterPosition
        if (group < 0 || group >= list.count) return
        if (list.isGroupExpanded(group)) list.collapseGroup(group) else list.expandGroup(group)
    }
}
