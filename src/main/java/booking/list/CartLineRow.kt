package booking.list

import android.view.Gravity

/**
 * One line of a price or order summary: HTML text, its alignment, its row type and text size. A
 * spacer line has no text and spans that many grid columns; showAll marks the show-all link row.
 * column is the grid columns a line spans, height the height (dp) of an empty spacer line.
 */
data class CartLineRow(
    val text: String? = null,
    val gravity: Int = Gravity.START,
    val viewType: Int = 0,
    val textSize: Int = 0,
    val spacer: Int = 0,
    val showAll: Boolean = false,
    val marginResId: Int? = null,
    val column: Int = 1,
    val height: Int = 0,
    val textColor: Int? = null,
) {
    constructor(text: String?, gravity: Int, viewType: Int, textColor: Int?, textSize: Int) :
        this(text, gravity, viewType, textSize, textColor = textColor)
}
