package app.ui4

/** The database connection that a ConnectionContextElement carries for the code running under it. */
class PermitTypeRow
