package app.bridenia

/**
 * UI state for Trip Preferences screen
 */
data class TripPreferencesUiState(
    val isLoading: Boolean,
    val isRefreshing: Boolean,
    val isSaving: Boolean,
    val showSuccessMessage: Boolean,
    val sections: List<Any>,
    val isUpdateEnabled: Boolean,
    val isClearEnabled: Boolean
)
