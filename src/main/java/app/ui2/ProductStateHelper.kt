package app.ui2

import app.booking.view.EntityCardModel

/** Marks the card picked in a results carousel as the selected one. */
object ProductStateHelper {
    @JvmStatic
    fun select(item: EntityCardModel) {
        item.selected = true
    }

    @JvmStatic
    fun setSelected(item: EntityCardModel) = select(item)

    @JvmStatic
    fun onItemSelected(item: EntityCardModel) = select(item)
}
