package app.booking.view

/**
 * Layout style of an entity card.
 */
enum class CardItem {
    HOME,
    FAVORITE,
    DEFAULT,
    MAP,
    NOCONTENT
}
