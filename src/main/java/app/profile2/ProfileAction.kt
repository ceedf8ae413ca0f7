package app.profile2

/** Where the header's profile button leads: the account screen when signed in, else the login screen. */
enum class ProfileAction {
    Account,
    Login
}
