/*
 * Lists campground search results and picks a card for each item: SimpleItem and MapItem get their
 * own views, and anything else, including a null item, gets the default campground text card.
 */
package app.campground4

import android.view.ViewGroup
import app.list.adapters.BaseListAdapter
import app.list.adapters.BaseViewHolder
import app.search.ui2.ViewInflater
import app.title.MapItem
import app.title.SimpleItem
import app.title.TitledItem
import com.seltalor.r1smobile.R
import com.seltalor.r1smobile.utilities.buildTextView
import java.lang.ref.WeakReference

internal class SearchResultsAdapter(
    private val itemClickListener: WeakReference<CampgroundCardLinkClickListener>,
    pagedRecyclerView: WeakReference<Any>,
) : BaseListAdapter(pagedRecyclerView as WeakReference<app.list.adapters.CountedItemSource>) {

    /**
     * Types 2 and 3 must match the branches in createPagedViewHolder; type 1 goes to its else
     * branch.
     */
    override fun getItemViewType(position: Int): Int = when (getItem(position) as TitledItem?) {
        is SimpleItem -> 2
        is MapItem -> 3
        else -> 1
    }

    override fun createPagedViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder = when (viewType) {
        2 -> TextViewHolder(listItemType = 1, itemView = parent.buildTextView(R.style.simple_text_card))
        3 -> MapItemViewHolder(
            itemClickListener,
            ViewInflater.inflate(parent, R.layout.include_campground_map),
        )
        else -> TextViewHolder(listItemType = 0, itemView = parent.buildTextView(R.style.campground_card_text))
    }

    /**
     * Redraws every row, since notifyDataSetChanged gives no per-item ranges.
     */
    fun refresh() = notifyDataSetChanged()
}
