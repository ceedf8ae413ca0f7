package cart

import app.pass.ItemTypeAdapter

/** The price lines of an order: a list of CartLineRow. */
fun CartAdapter() = ItemTypeAdapter(1)

fun ItemTypeAdapter.assignList(items: List<Any>) = addItems(items)
