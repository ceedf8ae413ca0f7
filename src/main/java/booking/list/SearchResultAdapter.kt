package booking.list

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.cart.SearchResultRow
import com.seltalor.r1smobile.R

typealias ListCheckboxAdapter = SearchResultAdapter

/** Single-choice list of search results; each row is a checkbox, and the holders stay in creation order. */
class SearchResultAdapter(val rows: List<SearchResultRow>) : RecyclerView.Adapter<CheckboxItemHolder>() {
    val holders = ArrayList<CheckboxItemHolder>()

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): CheckboxItemHolder =
        CheckboxItemHolder(LayoutInflater.from(parent.context).inflate(R.layout.list_checkbox_item, parent, false))
            .also { holders.add(it) }

    override fun onBindViewHolder(holder: CheckboxItemHolder, position: Int) = holder.bind(rows[position])

    override fun getItemCount(): Int = rows.size
}
