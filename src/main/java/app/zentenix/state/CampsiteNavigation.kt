package app.zentenix.state

import app.campground.ui.CampgroundCardUiModel

/** State of the nearby-campgrounds search: loading, no result, the cards, or an [Error]. */
sealed class CampsiteNavigation

/** The search is running. */
object AvailNotificationsNavigation : CampsiteNavigation()

/** The search found nothing. */
object CardItem : CampsiteNavigation()

/** The campgrounds found, as cards. */
data class CampingDatesNavigation(val items: List<CampgroundCardUiModel>) : CampsiteNavigation()

/** One-off events of the nearby-campgrounds search: [NavigateToCampground], [ShowError]. */
sealed class CampgroundUiEvent
