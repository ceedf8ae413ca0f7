package app.callbacks3

import app.groups.SelectableGroup

/** What the groups sheet asks of its view model: check or uncheck a group, or close. */
sealed interface MainIntent {
    data class SelectInitialGroup(val group: SelectableGroup) : MainIntent

    data class UnSelectInitialGroup(val group: SelectableGroup) : MainIntent

    data object Dismiss : MainIntent
}
