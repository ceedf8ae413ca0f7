package app.nestedscroll

import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.input.nestedscroll.NestedScrollSource
import app.permit.ui.ScrollConnection

/** A NestedScrollConnection whose pre-scroll takes the source as its Int code first (1 user input, 2 side effect). */
interface NestedFlingBehavior : ScrollConnection {
    fun onPreScroll(source: Int, available: Offset): Offset

    override fun onPreScroll(available: Offset, source: NestedScrollSource): Offset =
        onPreScroll(if (source == NestedScrollSource.UserInput) 1 else 2, available)
}
