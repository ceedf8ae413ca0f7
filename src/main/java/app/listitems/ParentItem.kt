package app.listitems

/**
 * Parent list item
 *
 * @param body : Main text for parent expandable list
 * @param enable : Whether the item is enabled
 * @param mList : Child items
 */
data class ParentItem(
    val body: CharSequence,
    val enable: Boolean,
    val mList:List<*>)
