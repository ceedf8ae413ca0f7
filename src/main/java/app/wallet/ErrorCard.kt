package app.wallet

/** The entry shown when a card could not be added: its message is the title. */
typealias ErrorCard = ErrorCreateCard
