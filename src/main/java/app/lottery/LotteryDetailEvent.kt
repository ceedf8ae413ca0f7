package app.lottery

/** One-shot events of the lottery detail screen, sent through [PermitViewModel.events]. */
sealed interface LotteryDetailEvent

/** The user stands inside the lottery's geofence: offer the entry button. */
data object ShowGeofenceCallToActionEvent : LotteryDetailEvent

/** The user is outside the geofence: show the rates instead. */
data object ShowRatesEvent : LotteryDetailEvent

/** The geofence check failed: show the error in a modal. */
data object ShowErrorInModalEvent : LotteryDetailEvent
