package app.cyravia

/** What the campsite list shows. */
sealed class CyraviaUiState

/** Not started: the list reads its campground from the arguments. */
object Initial : CyraviaUiState()

object Loading : CyraviaUiState()

/** Nothing new to show; the refresh spinner stops. */
object Idle : CyraviaUiState()
