/*
 * Holds one card item with its actions and renders it either as a tooltip or as a list item.
 */
package payment

import androidx.compose.runtime.Composable
import app.ui2.cardTooltip
import app.ui2.paymentCardItem

class CardActionHandler(private val cardItem: CardItem, private val actions: CardItemActions) {
    @Composable
    fun tooltip() {
        cardTooltip(cardItem, actions)
    }

    @Composable
    fun item() {
        paymentCardItem(cardItem, actions)
    }
}
