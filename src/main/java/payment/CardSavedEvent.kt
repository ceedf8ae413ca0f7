package payment

/** Sent by the card detail screen once its card is saved. */
data object CampgroundUiEvent
