/*
 * Represents a failed card: title and errorMessage both give the error text, and no wallet card.
 */
package app.wallet

import com.seltalor.r1smobile.model.PRSWalletCard

data class ErrorCreateCard(
	val error: String,
) : PaymentCardVo {
	override val title: String = error
	val errorMessage: String get() = error
	override fun getWalletCard(): PRSWalletCard? { return null }
}
