package app.search.ui

/** The state of the filter sheet; [InitUiState] is its first one. */
interface FilterSheetUiState
