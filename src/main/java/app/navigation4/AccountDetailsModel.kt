package app.navigation4

/** The tabs of the bottom navigation bar. */
enum class AccountDetailsModel { HOME, RESERVATIONS, FAVORITES, PAYMENT, CART }
