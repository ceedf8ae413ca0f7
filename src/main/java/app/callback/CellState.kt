package app.callback

/**
 * State of the reservation search list.
 */
sealed interface CellState

data object IdleState : CellState

data object EmptyState : CellState

data object PermitTypeRow : CellState
