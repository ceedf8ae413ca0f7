package listeners

/** A group of search results under one name (a state), shown as a header with its nested list. */
class PassItem(val name: String?, val items: MutableList<Any?>) {
    val passes: ArrayList<Any?> get() = ArrayList(items)
}
