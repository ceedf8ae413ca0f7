package app.navigation

import androidx.navigation.NavBackStackEntry

/** Clears the "profile_updated" flag of [entry] once the account screen has read it. */
internal class CampgroundUiEvent(private val entry: NavBackStackEntry, private val kind: Int) : () -> Unit {
    override fun invoke() {
        entry.savedStateHandle.remove<Boolean>("profile_updated")
    }
}
