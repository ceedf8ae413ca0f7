package app.collections

/** A growable list of the interactions in progress. */
class GrowableArray : ArrayList<Any?>() {
    val items: List<Any?> get() = this
}
