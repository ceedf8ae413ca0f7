package extensions

import app.wallet.PaymentCardVo
import com.seltalor.r1smobile.utilities.preferences.CreditCardPreference
import common.walletEntries

/** The saved wallet cards as picker entries. */
val CreditCardPreference.cards: List<PaymentCardVo> get() = walletEntries()
