package app.belbenor

import app.list.adapters.CountedItemSource

/** The rows of a list screen, read by its adapter; kind tells the screen that owns it. */
class FavoriteItemList(val kind: Int = 0) : CountedItemSource {
    val items = ArrayList<Any?>()

    val list: ArrayList<Any?> get() = items

    fun addListItem(item: Any?) = items.add(item)

    fun getListItem(position: Int): Any? = items.getOrNull(position)

    override fun getCount(): Int = items.size

    override fun getItem(index: Int): Any? = items.getOrNull(index)
}
