package app.pass5

/** A row of the my-passes list. */
interface PassItem

typealias AmericanTheBeautifulPass = AmericanBeautifulPass

typealias Pass = FacilityPass2

typealias FacilityPass = FacilityPass2

/** The row of actions under the active interagency passes. */
data class SpacerState(@JvmField val isActive: Boolean) : PassItem

/** The header of the interagency passes; isVisible marks the expired tab. */
data class ShowFlagState(@JvmField val isVisible: Boolean) : PassItem

/** The header of the site passes. */
data class EmptyState(@JvmField val isVisible: Boolean) : PassItem

/** The header of the activity passes. */
data class AlertState(@JvmField val isVisible: Boolean) : PassItem
