/*
 * Lets this package name app.wallet.WalletCard as SavedWalletCard.
 */
package wallet

typealias SavedWalletCard = app.wallet.WalletCard
