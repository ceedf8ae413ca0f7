package runtime

/** The subscriptions of a screen: callbacks added and removed while it lives. */
class CellState(initialCapacity: Int, val notifyOnAdd: Boolean) {
    private val subscriptions = ArrayList<() -> Unit>(initialCapacity)

    fun addSubscription(subscription: () -> Unit) {
        subscriptions.add(subscription)
        if (notifyOnAdd) subscription()
    }

    fun removeSubscription(subscription: () -> Unit) {
        subscriptions.remove(subscription)
    }
}
