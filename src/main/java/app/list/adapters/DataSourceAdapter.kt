/*
 * Shows each item of a weakly held source as a TextView row. An EquipmentItem gets its name and
 * its icon at the start. Any other item shows its toString text. Once the source has been
 * collected, the count is 0 and any row still bound shows empty text.
 */
package app.list.adapters

import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.equipment.EquipmentItem
import java.lang.ref.WeakReference

/** Shows the items of [source] (amenities with their icons) as text rows; the source is held weakly by its owner. */
class DataSourceAdapter(private val source: WeakReference<out CountedItemSource>) : RecyclerView.Adapter<DataSourceAdapter.Holder>() {
    class Holder(val text: TextView) : RecyclerView.ViewHolder(text)

    /**
     * A collected source counts as empty, so the list shrinks to nothing instead of failing.
     */
    override fun getItemCount(): Int = source.get()?.count ?: 0

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): Holder =
        Holder(TextView(parent.context).apply {
            // These values are raw pixels, not dp.
            setPadding(16, 8, 16, 8)
            compoundDrawablePadding = 8
        })

    override fun onBindViewHolder(holder: Holder, position: Int) {
        val item = source.get()?.getItem(position)
        if (item is EquipmentItem) {
            holder.text.text = item.name
            // A null icon becomes 0, which leaves no drawable on the start side.
            holder.text.setCompoundDrawablesWithIntrinsicBounds(item.icon ?: 0, 0, 0, 0)
        } else {
            holder.text.text = item?.toString().orEmpty()
        }
    }
}
