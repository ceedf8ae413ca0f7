/*
 * Binds one guest-type row of the ticket list. The row shows a title, which gets an age range for
 * youth and child types, and an optional unit cost. It also holds a quantity spinner and a total.
 * When discounts are shown and the quantity is positive, the total switches to the discounted
 * amount. The bound item is kept in item, and spinner changes go to ItemSelectionListener with
 * this holder and 3. Clicks do nothing.
 */
package app.tour.ui

import android.text.Html
import android.view.View
import android.widget.ArrayAdapter
import android.widget.Spinner
import android.widget.TextView
import app.campground.detail.MainNavActivity
import app.campground.seasons.ItemSelectionListener
import app.list.adapters.ClickableViewHolder
import com.seltalor.r1smobile.R
import com.seltalor.r1smobile.model.TicketsRate
import com.seltalor.r1smobile.utilities.formatToMoney
import com.seltalor.r1smobile.utilities.titleCased
import java.util.Locale

class TicketGuestTypeViewHolder(
    private val context: MainNavActivity,
    private val ticketsRate: TicketsRate?,
    private val showDiscount: Boolean,
    itemView: View,
    private val showCost: Boolean,
    val delegate: GuestTypeChangeListener
) : ClickableViewHolder(itemView) {
    lateinit var item: TicketGuestTypeQty

    override fun bind(`object`: Any?) {
        // Any other object leaves the row unchanged, and item stays uninitialized if nothing valid
        // was ever bound.
        if (`object` is TicketGuestTypeQty) {
            item = `object`
            val title =
                itemView.findViewById<View?>(R.id.ticket_age_viewholder_title) as TextView?
            val quantity =
                itemView.findViewById<View?>(R.id.ticket_quantity_viewholder_quantity_text_view) as TextView?
            val dropdown =
                itemView.findViewById<View?>(R.id.ticket_quantity_viewholder_spinner) as Spinner?

            val lowercaseType = item.ticketGuestType.type?.lowercase(Locale.ROOT)
            val nowLowercaseType = item.ticketGuestType.type?.lowercase(Locale.ROOT)
            // Youth and child types are matched without regard to case; a youth type with minAge 6
            // and maxAge 12 gets " (ages 6-12)" appended.
            if ((lowercaseType == "youth") || (nowLowercaseType == "child")) {
                title?.setText(
                    item.ticketGuestType.type?.titleCased() + " (ages " +
                    item.ticketGuestType.minAge + "-" +
                    item.ticketGuestType.maxAge + ")"
                )
            } else {
                if (title != null) {
                    title.setText(item.ticketGuestType.type?.titleCased().toString())
                }
            }

            val ticketsRate: TicketsRate? = this.ticketsRate

            if (showCost) {
                if (quantity != null) {
                    // A missing guestTypeId is passed as an empty string.
                    quantity.setText(ticketsRate?.costDesc(item.ticketGuestType.guestTypeId ?: "", false))
                }
            } else if (quantity != null) {
                // The text is cleared so the view does not keep a cost from an earlier bind.
                quantity.setText("")
            }
            val items: MutableList<Int?> = ArrayList<Int?>()
            // The range is inclusive, so qty 2 and limit 3 give the choices 0 through 5. Because
            // each position equals its quantity, setSelection(item.qty) selects the current
            // amount.
            for (i in 0..(item.qty + item.limit)) {
                items.add(i)
            }
            val spinnerArrayAdapter =
                ArrayAdapter<Int?>(context, R.layout.support_simple_spinner_dropdown_item, items)
            dropdown?.setAdapter(spinnerArrayAdapter)
            dropdown?.setPadding(8, 8, 8, 8)
            dropdown?.setSelection(item.qty)
            dropdown?.setOnItemSelectedListener(ItemSelectionListener(this, 3))
            val discountAmount =
                itemView.findViewById<View?>(R.id.ticket_quantity_viewholder_discount_amount_text_view) as TextView
            val total =
                itemView.findViewById<View?>(R.id.ticket_quantity_viewholder_total_text_view) as TextView?
            val currentTotal: Double = (ticketsRate?.ticketCost(item.ticketGuestType.guestTypeId ?: "", false) ?: 0.0) * item.qty
            val currentTotalString = currentTotal.formatToMoney()
            // In this branch the discount line shows the full total and the total view shows the
            // discounted one.
            if (item.qty > 0 && showDiscount) {
                discountAmount.setVisibility(View.VISIBLE)
                discountAmount.setText(
                    Html.fromHtml(
                        context.getString(
                            R.string.viewholder_ticket_discount,
                            currentTotalString
                        ), Html.FROM_HTML_MODE_COMPACT
                    )
                )
                val currentDiscountTotal: Double = (ticketsRate?.costWithDiscount(item.ticketGuestType.guestTypeId ?: "", false) ?: 0.0) * item.qty

                if (total != null) {
                    total.setText(currentDiscountTotal.formatToMoney())
                }
            } else {
                // INVISIBLE keeps the view's space, so the row layout does not shift between
                // states.
                discountAmount.setVisibility(View.INVISIBLE)
                if (total != null) {
                    total.setText(currentTotalString)
                }
            }
        }
    }

    public override fun onClick(v: View?) {
    }
}
