package app.settings.items

/**
 * A row of the account menu: its title, its icon and whether it shows a trailing arrow.
 */
abstract class MenuItem(val titleRes: Int, val iconRes: Int, val hasArrow: Boolean)
