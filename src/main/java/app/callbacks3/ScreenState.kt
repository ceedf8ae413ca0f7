package app.callbacks3

/**
 * Load state of the favorite groups sheet.
 */
sealed class ScreenState

data object IdleState : ScreenState()

data object RefreshingState : ScreenState()

data object DismissedState : ScreenState()

/**
 * The groups finished loading; state tells whether they loaded, and a failed load dismisses the
 * sheet.
 */
open class DataState(val state: Boolean) : ScreenState() {
    fun isDismissed(): Boolean = !state
}

/** A row for a new list was added to the loaded groups, which the sheet shows again. */
class GroupAddedState : DataState(true)

/** The groups of the sheet are loaded. */
@Suppress("UNUSED_PARAMETER", "FunctionName")
fun FavoriteGroupsLoaded(isNewFavorite: Boolean, canSave: Boolean): ScreenState = DataState(true)
