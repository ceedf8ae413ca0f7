package app.search

/** A screen whose list can be searched: allowSearch says whether its search field is offered. */
interface LoginNavigation {
    val allowSearch: Boolean
}

typealias ListenerRef = LoginNavigation
