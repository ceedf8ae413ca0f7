package payment

import com.seltalor.r1smobile.model.SearchResultItemData
import com.seltalor.r1smobile.model.Venue
import common.SavedCardRow
import common.VenueCard
import search.SearchItemClickAction
import searchlist.SearchResultSecondaryAction
import search.SearchResultItem

// Item content for a lazy list; kind selects the kind of row that is shown.
class CardListContent(
    private val items: List<*>,
    private val onItemClick: (Nothing) -> Unit,
    private val kind: Int,
) : (m0.a_2, Int, E0.m_2, Int) -> Unit {
    /**
     * kind decides the cast of items[index]: 0 is CardItem, 1 is SearchResultItemData, and any
     * other kind is Venue. A list holding another type throws ClassCastException.
     */
    override fun invoke(scope: m0.a_2, index: Int, composer: E0.m_2, changed: Int) {
        var dirty = changed
        // When neither bit of 6 is set, the state is taken from composer.f(scope): 4 if true, 2 if
        // false.
        if ((changed and 6) == 0) {
            dirty = (if ((composer as E0.q_2).f(scope)) 4 else 2) or changed
        }
        // Index works the same way in bits 0x30, with 32 or 16. The skip test masks 0x93 and
        // expects 146 (0x80|0x10|0x02), so it needs 16 and 2 set and bit 0x01 clear.
        if ((changed and 0x30) == 0) {
            dirty = dirty or (if ((composer as E0.q_2).d(index)) 32 else 16)
        }
        // Neither scope nor index changed and the composer may skip this group
        if ((dirty and 0x93) == 146 && (composer as E0.q_2).B()) {
            composer.O()
        } else {
            val composerImpl = composer as E0.q_2
            when (kind) {
                0 -> {
                    val cardItem = items[index] as CardItem
                    // Each U(key) opens a group that its matching p(false) closes. The nested pair
                    // for the remembered action must stay balanced too.
                    composerImpl.U(533470596)
                    SavedCardRow(cardItem, DispatchLambda(0, onItemClick, cardItem), composerImpl, 0)
                    composerImpl.p(false)
                }
                1 -> {
                    val data = items[index] as SearchResultItemData
                    composerImpl.U(599978420)
                    val onClick = SearchItemClickAction(onItemClick, data, 1)
                    composerImpl.U(573548714)
                    // Reuse the remembered secondary action, storing it on first composition
                    var remembered = composerImpl.K()
                    // The secondary action is stored once with e0, and K() returns it on later
                    // compositions.
                    if (remembered === E0.l_2.a) {
                        remembered = SearchResultSecondaryAction
                        composerImpl.e0(remembered)
                    }
                    val onSecondaryClick = remembered as () -> Any?
                    composerImpl.p(false)
                    SearchResultItem(data, onClick, onSecondaryClick, androidx.compose.foundation.layout.c_2.o(Q0.n_2.a, 300), composerImpl, 3464, 0)
                    composerImpl.p(false)
                }
                else -> {
                    val venue = items[index] as Venue
                    composerImpl.U(1975195804)
                    // Kind 14 reaches the Venue branch of DispatchLambda.
                    VenueCard(venue, DispatchLambda(14, onItemClick, venue), composerImpl, 8)
                    composerImpl.p(false)
                }
            }
        }
    }
}
