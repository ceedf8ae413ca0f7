package app.lottery.ui

/** Pulling the lotteries screen (kind 0) or its list (kind 1) down reloads the lotteries. */
class ScrollRangeProvider(private val viewModel: DateSelectionViewModel, private val kind: Int) : () -> Unit {
    override fun invoke() = viewModel.refresh()
}
