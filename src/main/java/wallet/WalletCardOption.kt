package wallet

/** A saved card offered in the checkout's card picker. */
typealias WalletCardOption = app.wallet.PaymentCardVo
