package app.search.filters

/** A filter as the filter screen lists it: its key and its label. */
typealias FilterItem = Pair<String, String>

/** The selection of the filter screen: which filter keys are on, and what a tap on one does. */
class FilterStateHolder(
    val selected: Map<String, Boolean>,
    val onSelectionChanged: (String, Boolean) -> Unit,
)
