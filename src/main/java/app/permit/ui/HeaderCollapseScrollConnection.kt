package app.permit.ui

/** The collapsing header's scroll connection of the permit details screen (the venue page's one). */
typealias HeaderCollapseScrollConnection = app.venue2.RefreshNestedScrollConnection
