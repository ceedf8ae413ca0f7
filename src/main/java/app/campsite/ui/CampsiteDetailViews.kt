package app.campsite.ui

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import app.binding.ToolbarBlurBinding
import app.listitems.ParentItem
import booking.list.NestedListAdapter
import com.seltalor.r1smobile.R
import com.seltalor.r1smobile.views.toolbar.AppBarBlurLayout

/** The campsite screen's collapsing header. */
internal val ToolbarBlurBinding.header: AppBarBlurLayout get() = appBarBlur

/** The campsite details block: the long-term-stay badge and the grouped detail list. */
internal val ToolbarBlurBinding.details: CampsiteDetailViews get() = CampsiteDetailViews(root)

internal class CampsiteDetailViews(root: View) {
    val longTermStayIcon: View = root.findViewById(R.id.long_term_stay_icon) ?: View(root.context)
    val longTermStayLabel: View = root.findViewById(R.id.long_term_stay_label) ?: View(root.context)
    val detailsList: RecyclerView = root.findViewById(R.id.campsite_details_list) ?: RecyclerView(root.context)
}

/** A detail group, open at first when [initExpanded]. */
internal fun ParentItem(body: CharSequence, initExpanded: Boolean, mList: List<*>) = ParentItem(body, enable = initExpanded, mList = mList)

internal fun NestedListAdapter(items: List<ParentItem>) = NestedListAdapter(ArrayList(items))

/** The header's title, set in the setter form the details loader uses. */
internal fun com.seltalor.r1smobile.activities.camping.views.InventoryHeaderView.setTitle(value: CharSequence?) { title = value }
