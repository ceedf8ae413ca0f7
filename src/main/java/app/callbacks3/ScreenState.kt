package app.callbacks3

/**
 * Load state of the favorite groups sheet.
 */
sealed class ScreenState

data object IdleState : ScreenState()

data object RefreshingState : ScreenState()

data object DismissedState : ScreenState()

class GroupAddedState : ScreenState()

/**
 * The groups finished loading; state tells whether they loaded, and a failed load dismisses the
 * sheet.
 */
data class DataState(val state: Boolean) : ScreenState() {
    fun isDismissed(): Boolean = !state
}

/** The groups of the sheet are loaded. */
@Suppress("UNUSED_PARAMETER", "FunctionName")
fun FavoriteGroupsLoaded(isNewFavorite: Boolean, canSave: Boolean): ScreenState = DataState(true)
