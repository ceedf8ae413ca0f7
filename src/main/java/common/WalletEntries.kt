package common

import app.wallet.PaymentCardVo
import app.wallet.WalletCard
import com.seltalor.r1smobile.utilities.preferences.CreditCardPreference

/** The saved wallet cards as picker entries. */
fun CreditCardPreference.walletEntries(): List<PaymentCardVo> = getWalletCards().map { WalletCard(it) }
