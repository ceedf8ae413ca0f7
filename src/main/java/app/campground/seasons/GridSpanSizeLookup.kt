package app.campground.seasons

import androidx.recyclerview.widget.GridLayoutManager
import booking.list.CartLineRow
import booking.list.OptionItem

/**
 * Grid columns taken by each row of a details grid: an option row takes its horizontal span, a
 * price line one column, or the whole two-column row for a title or a spacer. The kind names the
 * screen.
 */
class GridSpanSizeLookup(private val kind: Int, private val items: List<*>) : GridLayoutManager.SpanSizeLookup() {
    override fun getSpanSize(position: Int): Int = when (val item = items.getOrNull(position)) {
        is OptionItem -> item.horizontalSpanSize
        is CartLineRow -> if (item.spacer > 0) item.spacer else if (item.column > 1) item.column else if (item.viewType != 0) 2 else 1
        else -> 1
    }
}
