/*
 * Fills the card form through PaymentManagementDetailViewModel's change handlers, saves the card,
 * syncs cards and reads the stored wallet back. The second test checks the month list the view
 * model offers for the current year.
 */
package app.commerce

import com.seltalor.r1smobile.api.services.SyncService
import com.seltalor.r1smobile.utilities.preferences.CreditCardPreference
import androidx.compose.ui.text.input.TextFieldValue
import org.junit.Assert.assertEquals
import java.util.Calendar
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import payment.PaymentManagementDetailViewModel
import reservations.Screen
import host.HostTest

/** Payment methods: a card added on the card form is saved to the wallet and listed again, by its last digits, after the cards sync. */
@RunWith(RobolectricTestRunner::class)
class WalletAddCardTest : HostTest() {
    @Test
    fun addedCardComesBackWithItsLastDigits() {
        Screen.signIn()
        val model = PaymentManagementDetailViewModel()
        model.onNameOnCardChange("Grace Hopper")
        model.onCardNumberChange(TextFieldValue("5555 5555 5555 4444"))
        model.onExpirationMonthChange(5)
        model.onExpirationYearChange(2028)
        model.onCvvChange("321")
        Screen.call { model.saveCard() }
        Screen.call { SyncService.shared().syncCards() }
        val card = CreditCardPreference.getWalletCards().first()
        // Month 5 and year 2028 come back as 0528: two-digit month, then two-digit year.
        assertEquals("4444" to "0528", card.lastFour to card.expirationDate)
    }

    @Test
    fun thisYearOffersNoPastMonthOnceThisMonthIsPicked() {
        val now = Calendar.getInstance()
        // Calendar.MONTH counts from zero, so one is added.
        val thisMonth = now.get(Calendar.MONTH) + 1
        val model = PaymentManagementDetailViewModel()
        model.onExpirationYearChange(now.get(Calendar.YEAR))
        model.onExpirationMonthChange(thisMonth)
        model.setExpirationMonthList((0..12).map { "month $it" to it })
        // Example: in July thisMonth is 7 and only months 7 to 12 remain; entry 0 and months 1 to
        // 6 are dropped.
        assertEquals((thisMonth..12).toList(), model.uiState.value.months.map { it.second })
    }
}
