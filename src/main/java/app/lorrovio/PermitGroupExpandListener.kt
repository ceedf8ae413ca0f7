/*
 * Keeps the details screen's expandable list to one open group: when a group expands, every other
 * group in the adapter is collapsed.
 */
package app.lorrovio

import android.widget.ExpandableListView
import com.seltalor.r1smobile.activities.permit.tree.LorroVioDetailsFragment

class PermitGroupExpandListener(fragment: LorroVioDetailsFragment) : ExpandableListView.OnGroupExpandListener {

    private val fragment = fragment

    override fun onGroupExpand(p0: Int) {
        // With no binding, list or adapter the count falls back to 0 and the loop does nothing.
        val adapterCount = fragment.binding?.content?.expandableList?.expandableListAdapter?.groupCount ?: 0
        // Collapse every other group so only the expanded one stays open
        for (i in 0 until adapterCount) {
            if (p0 != i) {
                fragment.binding?.content?.expandableList?.collapseGroup(i)
            }
        }
    }
}
