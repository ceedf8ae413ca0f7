/*
 * Lists the rules' detail items for the grid, taking them from reference.rulesSource(false) and
 * rendering StringHeader items in title style and all others in subtitle style.
 */
package app.campground2

import android.view.ViewGroup
import app.list.StringHeader
import app.list.adapters.BaseListAdapter
import app.list.adapters.BaseViewHolder
import com.seltalor.r1smobile.R
import com.seltalor.r1smobile.utilities.buildTextView
import java.lang.ref.WeakReference

class DetailsAdapter(reference: WeakReference<*>) : BaseListAdapter(reference.rulesSource(false)) {

    /**
     * Type 1 marks a StringHeader; every other item, of any class, is type 2.
     */
    override fun getItemViewType(position: Int): Int {
        val item = getItem(position)

        return when {
            item is StringHeader -> 1
            else -> 2
        }
    }

    override fun createPagedViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder {

        return when (viewType) {
            // The second TitleViewHolder argument is 0 for headers and 1 for other rows.
            1 -> TitleViewHolder(parent.buildTextView(R.style.textView_title), 0)
            else -> TitleViewHolder(parent.buildTextView(R.style.textView_title_subtitle), 1)
        }
    }

    /** The items come from the tab's source; this shows its current (cleared) content. */
    fun clear() = notifyDataSetChanged()
}
