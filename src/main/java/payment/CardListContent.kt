package payment

import com.seltalor.r1smobile.model.SearchResultItemData
import com.seltalor.r1smobile.model.Venue
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composer
import app.actions.invokeComposable
import app.ui2.VenueCard

// Item content for a lazy list; kind selects the kind of row that is shown.
class CardListContent(
    private val items: List<*>,
    private val onItemClick: (Nothing) -> Unit,
    private val kind: Int,
) : (LazyItemScope, Int, Composer, Int) -> Unit {
    /**
     * kind decides the cast of items[index]: 0 is CardItem, 1 is SearchResultItemData, and any
     * other kind is Venue. A list holding another type throws ClassCastException.
     */
    override fun invoke(scope: LazyItemScope, index: Int, composer: Composer, changed: Int) {
        var dirty = changed
        // When neither bit of 6 is set, the state is taken from composer.changed(scope): 4 if true, 2 if
        // false.
        if ((changed and 6) == 0) {
            dirty = (if (composer.changed(scope)) 4 else 2) or changed
        }
        // Index works the same way in bits 0x30, with 32 or 16. The skip test masks 0x93 and
        // expects 146 (0x80|0x10|0x02), so it needs 16 and 2 set and bit 0x01 clear.
        if ((changed and 0x30) == 0) {
            dirty = dirty or (if (composer.changed(index)) 32 else 16)
        }
        // Neither scope nor index changed and the composer may skip this group
        if ((dirty and 0x93) == 146 && composer.skipping) {
            composer.skipToGroupEnd()
        } else {
            when (kind) {
                0 -> {
                    Unit
                }
                1 -> {
                    Unit
                }
                else -> {
                    val venue = items[index] as Venue
                    composer.startReplaceGroup(1975195804)
                    // Kind 14 reaches the Venue branch of DispatchLambda.
                    invokeComposable(composer) { VenueCard(venue, DispatchLambda(14, onItemClick, venue) as () -> Unit) }
                    composer.endReplaceGroup()
                }
            }
        }
    }
}
