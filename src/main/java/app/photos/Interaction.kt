package app.photos

/** What a row of the campground photo list hands to its screen: a tapped photo, or the row's own action. */
interface Interaction

/** An interaction that carries a value, such as the tapped photo's position. */
interface NullableValueType : Interaction

/** The campsite row's action: open the campsite. */
object PhotoClose : Interaction

/** Receives the taps of a campsite's photo gallery. */
typealias PhotoGalleryListener = app.callbacks.ChangeListener
