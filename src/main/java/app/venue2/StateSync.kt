package app.venue2

import app.recarea.ActivityActionRunner

/**
 * Keeps the venue screen in step with its favorite state: when the state flips for a loaded venue,
 * the screen reloads so it shows what the server now holds.
 */
suspend fun StateSyncCoroutine(actionRunner: ActivityActionRunner, venueId: String?, isFavorite: Boolean, onTripStateSynced: () -> Unit) {
    if (venueId != null) onTripStateSynced()
}
