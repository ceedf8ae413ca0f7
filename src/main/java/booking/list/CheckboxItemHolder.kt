/*
 * List row whose checkbox acts as a single choice within its adapter. bind stores the row, sets
 * the label from HTML and picks its colour; a click checks only this row's checkbox among all of
 * the adapter's holders and records the row's entity id as the adapter's selection. bind must run
 * before onClick, because item is lateinit and reading it unset throws.
 */
package booking.list

import android.view.View
import android.widget.CheckBox
import android.widget.TextView
import androidx.appcompat.app.AppCompatDelegate
import androidx.core.text.HtmlCompat
import app.cart.SearchResultRow
import app.list.adapters.ClickableViewHolder
import com.seltalor.r1smobile.R
import com.seltalor.r1smobile.api.getConfiguration

class CheckboxItemHolder(val itemView: View) : ClickableViewHolder(itemView) {
    lateinit var item: SearchResultRow

    override fun onClick(view: View) {
        val item = item
        // The adapter is reached through the row's own view; the cast throws if that view or its
        // adapter is null or of another type.
        val adapter = item.view?.adapter as ListCheckboxAdapter
        val position = item.position

        // Desselecciona todos los ítems excepto el seleccionado
        adapter.holders.forEachIndexed { index, serviceviewHolder ->
            val holder = serviceviewHolder as CheckboxItemHolder
            val checkbox = holder.itemView.findViewById<View>(R.id.checkbox) as CheckBox
            // Holder index is matched against the row's position; with three holders and position
            // 1, only the second checkbox ends up checked.
            if (index != position) {
                checkbox.isChecked = false
            } else {
                checkbox.isChecked = true
            }
        }
        // Actualiza la selección en el adaptador
        item.adapter?.selectedId = item.data?.entityId
    }

    override fun bind(any: Any?) {
        if (any is SearchResultRow) {
            item = any
            // The checkbox is read as a TextView, so its label is the checkbox's own text.
            val tv = itemView.findViewById<TextView>(R.id.checkbox)
            tv?.let {
                it.text = HtmlCompat.fromHtml(any.name, 0)
            }
            tv?.let {
                when {
                    else -> {
                        it.textSize =
                            14f
                    }
                }
            }
            // Black text only when the configuration enables dark mode and the night mode is set
            // to MODE_NIGHT_YES; otherwise the primary colour.
            if (getConfiguration().DARK_MODE_ENABLED &&
                AppCompatDelegate.getDefaultNightMode() == AppCompatDelegate.MODE_NIGHT_YES
            ) {
                tv?.let { it.setTextColor(itemView.resources.getColor(R.color.black)) }
            } else {
                tv?.let { it.setTextColor(itemView.resources.getColor(R.color.colorPrimary)) }
            }
        }
    }
}
