package arrays

/** True when [value] is one of [items]; a null value is in no list. */
fun listContains(value: String?, items: Array<String>): Boolean = value != null && items.contains(value)
