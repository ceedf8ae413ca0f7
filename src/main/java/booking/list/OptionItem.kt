package booking.list

/**
 * span defaults to 1; rank is stored as given.
 */
class OptionItem(
    val value: String,
    val rank: Int,
    val horizontalSpanSize: Int = 1
)
