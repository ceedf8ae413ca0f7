package booking.list

import android.view.Gravity

/**
 * One line of a price or order summary: HTML text, its alignment, its row type and text size. A
 * spacer line has no text and spans that many grid columns; showAll marks the show-all link row.
 */
data class CartLineRow(
    val text: String? = null,
    val gravity: Int = Gravity.START,
    val viewType: Int = 0,
    val textSize: Int = 0,
    val spacer: Int = 0,
    val showAll: Boolean = false,
    val marginResId: Int? = null,
)
