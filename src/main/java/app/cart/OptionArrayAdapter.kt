/*
 * Fills a card spinner from spinner_select_item, showing each card's title in place of the
 * adapter's default text.
 */
package app.cart

import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import android.widget.TextView
import app.wallet.PaymentCardVo
import com.seltalor.r1smobile.R

/** The saved-card picker: each entry shows its title. */
class OptionArrayAdapter(context: Context, cards: List<PaymentCardVo>) :
    ArrayAdapter<PaymentCardVo>(context, R.layout.spinner_select_item, cards) {
    /**
     * Both views reuse the base adapter's TextView and overwrite its text; a null item or title
     * leaves it empty.
     */
    override fun getView(position: Int, convertView: View?, parent: ViewGroup): View =
        (super.getView(position, convertView, parent) as TextView).apply { text = getItem(position)?.title }

    override fun getDropDownView(position: Int, convertView: View?, parent: ViewGroup): View =
        (super.getDropDownView(position, convertView, parent) as TextView).apply { text = getItem(position)?.title }
}
