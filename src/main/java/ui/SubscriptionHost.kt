package ui

/** A screen that keeps subscriptions while it lives. */
interface SubscriptionHost {
    fun addSubscription(subscription: () -> Unit)

    fun removeSubscription(subscription: () -> Unit)
}
