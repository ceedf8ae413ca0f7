package app.campground

import app.list.adapters.CountedItemSource

/** The items of a list or grid, read by index; kind tells the screens' sources apart. */
open class DataSource(val kind: Int = 0) : CountedItemSource {
    var list: List<Any?> = emptyList()

    var items: List<Any?>
        get() = list
        set(value) {
            list = value
        }

    override fun getCount(): Int = list.size

    override fun getItem(index: Int): Any? = list[index]
}
