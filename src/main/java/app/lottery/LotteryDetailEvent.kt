package app.lottery

/** One-shot events of the lottery detail screen, sent through [PermitViewModel.events]. */
sealed interface LotteryDetailEvent

/** The user stands inside the lottery's geofence: the entry page opens with the location. */
data object ShowGeofenceCallToActionEvent : LotteryDetailEvent

/** The user is outside the geofence: the error dialog. */
data object ShowRatesEvent : LotteryDetailEvent

/** The geofence check failed: show the error in a modal. */
data object ShowErrorInModalEvent : LotteryDetailEvent
