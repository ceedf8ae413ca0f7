/*
 * Wraps a wallet card. Its title joins the brand, " ending in " and the last four via concat3, and
 * getWalletCard returns the same card.
 */
package app.wallet

import app.actions.StringHelpers
import com.seltalor.r1smobile.model.PRSWalletCard

data class WalletCard(
	val card: PRSWalletCard
) : PaymentCardVo {
	override val title: String = StringHelpers.concat3(card.brand, " ending in ", card.lastFour)

	private val walletCard = card

	override fun getWalletCard(): PRSWalletCard? {
		return walletCard
	}
}
