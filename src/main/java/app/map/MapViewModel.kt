package app.map

/** The state of a results map (the favorites group map's view model). */
typealias MapViewModel = app.favorites.map.FavoriteGroupMapViewModel
