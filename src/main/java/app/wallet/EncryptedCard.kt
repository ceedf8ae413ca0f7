package app.wallet

import com.seltalor.r1smobile.model.PRSWalletCard
import com.seltalor.r1smobile.utilities.preferences.CreditCardEncrypted

data class EncryptedCard(
	val card: CreditCardEncrypted,
) : PaymentCardVo {
	override val title: String = card.getTitle()

	init {
		// The card text is read here but not kept
		card.getText()
	}

	/**
	 * Encrypted cards expose no wallet card, so this always returns null.
	 */
	override fun getWalletCard(): PRSWalletCard? { return null }
}
