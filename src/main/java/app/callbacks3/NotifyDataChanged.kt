/*
 * View event carrying a changed group, its list position and a flag.
 */
package app.callbacks3

import app.groups.SelectableGroup

internal data class NotifyDataChanged(val positionChanged: Int, val item: SelectableGroup, val somethingChanged: Boolean) : ViewEvent()
