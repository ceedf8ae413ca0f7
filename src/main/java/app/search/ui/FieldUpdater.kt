/*
 * Writes text into one of SearchFilterState's three languageTags fields, chosen by index 0, 1 or
 * any other value, then calls updateState after each write.
 */
package app.search.ui

class FieldUpdater(
    private val viewModel: SearchFilterState,
    private val index: Int,
) : Function1<String, Unit> {
    override fun invoke(value: String) {
        when (index) {
            0 -> {
                viewModel.languageTags = value
                viewModel.updateState()
            }
            1 -> {
                viewModel.languageTags2 = value
                viewModel.updateState()
            }
            else -> {
                viewModel.languageTags3 = value
                viewModel.updateState()
            }
        }
    }
}
