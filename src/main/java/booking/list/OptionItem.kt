package booking.list

/**
 * span defaults to 1; rank is stored as given.
 */
class OptionItem(
    val value: String,
    val rank: Int,
    val horizontalSpanSize: Int = 1
) {
    /** The grid's form: [spanCount] is the grid's total span, which the item does not keep. */
    constructor(value: String, rank: Int, horizontalSpanSize: Int, spanCount: Int) : this(value, rank, horizontalSpanSize)
}
