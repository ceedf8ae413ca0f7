package app.ui.compose

/** The footer's tap action that the restart lambda carries. */
typealias CampsiteNavigation = () -> Any?
