package app.search.suggest

/** Mode 0 takes new query text; any other mode sets whether the clear button shows. */
class SearchInputHandler(
    private val viewModel: SearchSuggestViewModel,
    private val mode: Int
) : (Any?) -> Unit {
    override fun invoke(value: Any?) {
        when (mode) {
            0 -> {
                val text = value as String
                // The query is stored before fetching, so every change, including empty text,
                // triggers a fetch.
                viewModel.query.value = text
                viewModel.fetchSuggestions(text)
            }
            else -> {
                val visible = value as Boolean
                viewModel.showClear.value = visible
            }
        }
    }
}
