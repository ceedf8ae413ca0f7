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
) {
    /** The copy of callers that also clear a pending result; this state holds none, so [result] is not kept. */
    fun copy(
        isLoading: Boolean = this.isLoading,
        userName: String = this.userName,
        error: String? = this.error,
        canEdit: Boolean = this.canEdit,
        accountId: String? = this.accountId,
        result: Any?,
    ): MyAccountUiState = copy(isLoading = isLoading, userName = userName, canEdit = canEdit, accountId = accountId, error = error)
}
