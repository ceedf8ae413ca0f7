package app.wallet

import com.seltalor.r1smobile.model.PRSWalletCard

/** An entry of the saved-card picker: a wallet card, a card being added, or an error. */
interface PaymentCardVo {
    val title: String

    fun getWalletCard(): PRSWalletCard?

    fun card(): PRSWalletCard? = getWalletCard()
}
