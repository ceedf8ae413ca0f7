/*
 * A two-level RecyclerView adapter. Built from ParentItem sections, it shows each section's title
 * above an inner list and, for that list, builds a second instance of itself from the section's
 * TextItem children. The constructor fixes mode, and mode alone decides which layout
 * onCreateViewHolder inflates and how onBindViewHolder casts the holder and the items, so both
 * methods must keep the same mapping. Each adapter has one view type.
 */
package booking.list

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.listitems.ParentItem
import app.listitems.TextItem
import com.seltalor.r1smobile.R
import com.seltalor.r1smobile.utilities.getDp
import com.seltalor.r1smobile.utilities.toHtml

class NestedListAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder> {

    val mode: Int
    val items: List<*>

    /**
     * Section form: items are ParentItem entries and each row is a SectionViewHolder.
     */
    constructor(items: ArrayList<ParentItem>) : super() {
        mode = MODE_SECTION
        this.items = items
    }

    /**
     * Text form, used for the inner lists: items are TextItem entries shown in IconTextViewHolder
     * rows.
     */
    constructor(childList: List<TextItem>) : super() {
        mode = MODE_TEXT
        items = childList
    }

    override fun getItemCount(): Int {
        return when (mode) {
            MODE_TEXT -> items.size
            else -> (items as ArrayList<*>).size
        }
    }

    @Suppress("UNCHECKED_CAST")
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        when (mode) {
            MODE_TEXT -> {
                holder as IconTextViewHolder
                val labelView = holder.labelView
                val item = items[position] as TextItem
                val iconView = holder.iconView
                iconView.visibility = if (item.enabled) View.VISIBLE else View.GONE
                // The label's first start margin is stored in its tag on first bind, so a recycled
                // row that was moved to 12dp can later be put back at its original margin.
                val baseMargin = labelView.tag as? Int
                    ?: (labelView.layoutParams as ViewGroup.MarginLayoutParams).marginStart.also { labelView.tag = it }
                // Disabled rows hide the icon and indent the label by a fixed 12dp; enabled rows
                // show the icon and restore the saved margin.
                if (!item.enabled) {
                    val parentParams =
                        12.getDp().let { (labelView.layoutParams as ViewGroup.MarginLayoutParams).apply { marginStart = it } }
                    labelView.layoutParams = parentParams
                } else {
                    labelView.layoutParams =
                        (labelView.layoutParams as ViewGroup.MarginLayoutParams).apply { marginStart = baseMargin }
                }
                // count is used as a drawable resource id; when it is null the icon keeps whatever
                // image the recycled view showed last.
                val res = item.count
                if (res != null) {
                    iconView.setImageResource(res.toInt())
                }
                // The text is converted from HTML first and then trimmed, so leading and trailing
                // whitespace left by the conversion is dropped.
                labelView.text = toHtml(item.text.toString()).trim()
            }


            MODE_SECTION -> {
                val section = holder as SectionViewHolder
                val item = (items as ArrayList<ParentItem>)[position]
                section.titleView.text = item.body
                val nestedRecycler = section.childList

                // The inner list does not scroll by itself; a new layout manager and child adapter
                // are set on each bind, so nothing from a recycled section carries over.
                nestedRecycler.isNestedScrollingEnabled = false
                nestedRecycler.setHasFixedSize(false)

                val context = section.itemView.context
                val layoutManager = LinearLayoutManager(context, RecyclerView.VERTICAL, false)
                nestedRecycler.layoutManager = layoutManager

                // The list cast is not checked here; a non-TextItem child fails only when the
                // child adapter reads it as TextItem during its own bind.
                val childAdapter = NestedListAdapter(item.mList as List<TextItem>)
                nestedRecycler.adapter = childAdapter
            }
        }
    }

    /**
     * viewType is ignored; mode alone picks the layout and holder.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return when (mode) {
            MODE_TEXT -> {
                val view = LayoutInflater.from(parent.context)
                    .inflate(R.layout.adventure_item, parent, false)
                IconTextViewHolder(view)
            }

            else -> {
                val view = LayoutInflater.from(parent.context)
                    .inflate(R.layout.reservations_summary_item, parent, false)
                SectionViewHolder(view)
            }
        }
    }

    private companion object {
        const val MODE_TEXT = 0
        const val MODE_SECTION = 1
    }
}
