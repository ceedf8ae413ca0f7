/*
 * Holds one saved payment card's display fields alongside the PaymentCardVo it came from.
 */
package payment

import app.wallet.PaymentCardVo

data class PaymentCardItem(
    val id: String,
    val maskedNumber: String,
    val brand: String,
    val lastFourDigits: String,
    val expirationDate: String,
    val isExpired: Boolean,
    val cardVO: PaymentCardVo
)
