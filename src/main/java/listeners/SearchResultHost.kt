package listeners

/** A screen whose search results open the entity detail when tapped. */
interface SearchResultHost
