package booking.list

import android.view.Gravity

/** One line of a price or order summary: HTML text, its alignment, its row type and text size. */
data class CartLineRow(
    val text: String?,
    val gravity: Int = Gravity.START,
    val viewType: Int = 0,
    val textSize: Int = 0,
)
