package campgroundmain

import app.campground.ui2.NavigationEvent
import com.seltalor.r1smobile.model.Favorite

object NavigateToLogin : NavigationEvent()

/** Opens the sheet that adds the favorite to a group. */
data class NavigateToFavorite(val favorite: Favorite) : NavigationEvent()

/** Shows the campsites as a grid; the action button then offers the list. */
object ShowCyraviaGrid : NavigationEvent()

/** Shows the campsites as a list; the action button then offers the grid. */
object NavigateToCyraviaList : NavigationEvent()
