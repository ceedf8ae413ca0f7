package handlers

/** What a tapped list item runs. */
typealias ItemAction = app.actions.DispatchLambda
