package app.actions3

/**
 * Being a data class, equality and copy cover all eight fields, including the three nullable ones.
 */
data class MyAccountUiState(
    val isLoading: Boolean,
    val isRefreshing: Boolean,
    val userName: String,
    val profilePictureUrl: String?,
    val canEdit: Boolean,
    val accountId: String?,
    val alertNotificationsEnabled: Boolean,
    val error: String?
)
