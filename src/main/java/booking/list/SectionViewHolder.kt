/*
 * Holds a section row's title and the inner RecyclerView that NestedListAdapter fills with the
 * section's children; both views are required.
 */
package booking.list

import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.seltalor.r1smobile.R

class SectionViewHolder(view: View) : RecyclerView.ViewHolder(view) {
    val titleView: TextView = view.requireViewById(R.id.txt_title)

    val childList: RecyclerView = view.requireViewById(R.id.list_facility)
}
