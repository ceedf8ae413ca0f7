package app.preferences

/** The trip preferences screen's state under the name that its restart lambda gives it. */
typealias PreferencesUiState = app.bridenia.TripPreferencesUiState
