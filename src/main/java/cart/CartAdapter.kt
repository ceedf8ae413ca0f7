package cart

import app.pass.ItemTypeAdapter

/** The price lines of an order: a list of CartLineRow. */
internal fun CartAdapter() = ItemTypeAdapter(1)

internal fun ItemTypeAdapter.assignList(items: List<Any>) = addItems(items)
