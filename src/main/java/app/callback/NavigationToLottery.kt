package app.callback

/**
 * Opens url in a web view titled "Application Details".
 */
data class NavigationToLottery(
    val url: String
) : NavigationEvent {
    // The title is always "Application Details"; its share of the hash is the fixed constant.
    override fun hashCode(): Int = url.hashCode() + 947372814

    override fun toString(): String = "NavigationToLottery(title=Application Details, url=$url)"
}
