package app.mapicons

/** Names of marker icons in the map style. */
object MarkerIcons {
    const val DEFAULT = "marker-default"
}
