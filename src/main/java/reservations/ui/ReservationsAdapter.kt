/*
 * Backs a RecyclerView of reservation rows. Each entry's type picks either the section title
 * layout or the item layout. Every view holder shares the context, the ratings map and the tap
 * listener. The given list is copied into a mutable list, which callers may edit before calling
 * refresh.
 */
package reservations.ui

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import com.seltalor.r1smobile.R
import com.seltalor.r1smobile.model.RatingReview

/** Rows of a reservations list: String entries are section titles, every other entry a reservation, lottery, pass or payment. */
class ReservationsAdapter(
    private val context: FragmentActivity?,
    items: List<Any?>,
    private val ratings: Map<*, *>,
    private val delegate: ReservationActionListener,
) : RecyclerView.Adapter<ReservationViewHolder>() {

    val items: MutableList<Any?> = items.toMutableList()

    fun refresh() = notifyDataSetChanged()

    /**
     * View type 0 marks String entries. Any other entry, null included, is type 1.
     */
    override fun getItemViewType(position: Int): Int = if (items[position] is String) 0 else 1

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ReservationViewHolder {
        val layout = if (viewType == 0) R.layout.reservation_section_title else R.layout.reservation_item
        val view = LayoutInflater.from(parent.context).inflate(layout, parent, false)
        @Suppress("UNCHECKED_CAST")
        return ReservationViewHolder(context, view, ratings as Map<*, RatingReview?>, delegate)
    }

    override fun onBindViewHolder(holder: ReservationViewHolder, position: Int) = holder.bind(items[position])

    override fun getItemCount(): Int = items.size
}
