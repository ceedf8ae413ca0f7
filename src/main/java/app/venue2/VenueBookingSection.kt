package app.venue2

import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier
import app.ui2.bookingCard

// Re-invokes the booking card when its composition scope restarts.
class VenueBookingSection(
    private val datesLine1: String,
    private val datesLine2: String,
    private val isEnabled: Boolean,
    private val isVisible: Boolean,
    private val bookButtonText: String,
    private val isBookButtonEnabled: Boolean,
    private val onDatesClick: () -> Unit,
    private val onBookClick: () -> Unit,
    private val modifier: Modifier,
    private val changed: Int
) : (Composer, Int) -> Unit {
    /**
     * The force argument is ignored. The stored changed flags, with their lowest bit set, go with
     * the captured arguments to bookingCard.
     */
    @Suppress("UNCHECKED_CAST")
    override fun invoke(composer: Composer, force: Int) {
        val content: @Composable () -> Unit = {
            bookingCard(datesLine1, datesLine2, isEnabled, isVisible, bookButtonText, isBookButtonEnabled, onDatesClick, onBookClick, modifier)
        }
        (content as (Composer, Int) -> Unit).invoke(composer, changed or 1)
    }
}
