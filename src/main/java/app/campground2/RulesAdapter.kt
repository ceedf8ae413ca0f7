/*
 * Lists the footer rule items, taking them from reference.rulesSource(true) and rendering
 * SpannedHeader items in headline style and all others in body style.
 */
package app.campground2

import android.view.ViewGroup
import app.list.SpannedHeader
import app.list.adapters.BaseListAdapter
import app.list.adapters.BaseViewHolder
import com.seltalor.r1smobile.R
import com.seltalor.r1smobile.utilities.buildTextView
import java.lang.ref.WeakReference

class RulesAdapter(reference: WeakReference<*>) : BaseListAdapter(reference.rulesSource(true)) {

    /**
     * Type 1 marks a SpannedHeader; every other item, of any class, is type 2.
     */
    override fun getItemViewType(position: Int): Int {
        val item = getItem(position)

        return when {
            item is SpannedHeader -> 1
            else -> 2
        }
    }

    override fun createPagedViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder {

        return when (viewType) {
            // The second TextViewHolder argument is 0 for headers and 1 for body rows.
            1 -> TextViewHolder(parent.buildTextView(R.style.textView_headline1), 0)
            else -> TextViewHolder(parent.buildTextView(R.style.textView_body1), 1)
        }
    }

    /** The items come from the tab's source; this shows its current (cleared) content. */
    fun clear() = notifyDataSetChanged()
}
