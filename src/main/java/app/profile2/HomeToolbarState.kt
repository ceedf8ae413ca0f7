/*
 * Toolbar state: an optional profile image URL and a loading flag.
 */
package app.profile2

data class HomeToolbarState(
    val profileImageUrl: String? = null,
    val isLoading: Boolean = false
)
