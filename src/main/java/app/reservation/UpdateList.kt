package app.reservation

import reservationtabs.PassTab

/**
 * UpdateList carries the reservations and ratings to show for a tab
 */
data class UpdateList(val page: PassTab, val items: List<Any>, val ratings: Map<Any, Any>) : ItemEventJob
