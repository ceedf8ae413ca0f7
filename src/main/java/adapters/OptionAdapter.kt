package adapters

import app.list.adapters.BaseListAdapter
import app.pass.ItemTypeAdapter
import booking.list.OptionItem

/** A list adapter of option rows (text in a style, spanning horizontalSpanSize grid columns). */
fun OptionAdapter(items: List<OptionItem>): BaseListAdapter = ItemTypeAdapter(2, ArrayList(items))
