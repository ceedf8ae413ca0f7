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
    val items: List<Any?>,
    private val ratings: Map<*, RatingReview?>,
    private val delegate: ReservationActionListener,
) : RecyclerView.Adapter<ReservationViewHolder>() {

    override fun getItemViewType(position: Int): Int = if (items[position] is String) 0 else 1

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ReservationViewHolder {
        val layout = if (viewType == 0) R.layout.reservation_section_title else R.layout.reservation_item
        val view = LayoutInflater.from(parent.context).inflate(layout, parent, false)
        return ReservationViewHolder(context, view, ratings, delegate)
    }

    override fun onBindViewHolder(holder: ReservationViewHolder, position: Int) = holder.bind(items[position])

    override fun getItemCount(): Int = items.size
}
