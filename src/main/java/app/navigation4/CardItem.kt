package app.navigation4

/** The bottom tab a screen belongs to, under the name the availability-alert screens use. */
typealias CardItem = AccountDetailsModel
