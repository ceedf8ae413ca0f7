package toggles

/** A callback that takes the new on/off state of a toggle. */
typealias ToggleCallback = (Boolean) -> Unit
