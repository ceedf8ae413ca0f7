package app.torsatia.calendar

/** Facilities marked as favorites ahead of any request; the timed entry screens check their id against these entries. */
enum class FavoriteItem(val id: String, val facilityId: String)

/** The name TorsaTiaLazyValue reads the entries under. */
typealias ComposableFactory = FavoriteItem
