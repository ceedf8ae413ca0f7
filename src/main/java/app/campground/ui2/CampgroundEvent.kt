package app.campground.ui2

/** The state of one section of the campground screen: its info, alerts, favorite and long-term stay. */
sealed class CampgroundEvent

object Empty : CampgroundEvent()

object Ready : CampgroundEvent()

object ReadyWithoutSubstate : CampgroundEvent()

object DetailLoading : CampgroundEvent()

object AlertsLoadingState : CampgroundEvent()

object CheckLoadingState : CampgroundEvent()

data class CheckedToExploreState(val hasLongTermStay: Boolean) : CampgroundEvent()

object FavoriteLoadingState : CampgroundEvent()

data class FavoriteLoadedState(val isFavorite: Boolean) : CampgroundEvent()

typealias CampgroundModel = CampgroundEvent

typealias AlertsLoadedState = AlertsInfo
