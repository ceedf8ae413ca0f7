/*
 * Immutable snapshot of the venue booking screen: titles and subtitle, event type and time labels
 * with selected indexes, optional event length, group size and vehicle counts with their maximums,
 * the formatted total, and refreshing, submitting and purchase flags; handlers change it only
 * through copy.
 */
package app.reservation3

data class VenueBookUiState(
    val isRefreshing: Boolean,
    val venueTitle: String,
    val venueTitleContentDescription: String,
    val subtitle: String,
    val showApprovalWarning: Boolean,
    val eventTypeLabels: List<String>,
    val selectedEventTypeIndex: Int,
    val dateDisplay: String,
    val timeLabels: List<String>,
    val selectedTimeIndex: Int,
    val usesPeriodTimeSlots: Boolean,
    val showEventLength: Boolean,
    val maxEventLengthValue: Int,
    val selectedEventLength: Int,
    val showGroupSize: Boolean,
    val maxGroupSizeValue: Int,
    val selectedGroupSize: Int,
    val showVehicleCount: Boolean,
    val maxVehicleCountValue: Int,
    val selectedVehicleCount: Int,
    val totalFormatted: String,
    val purchaseEnabled: Boolean,
    val isSubmitting: Boolean
)
