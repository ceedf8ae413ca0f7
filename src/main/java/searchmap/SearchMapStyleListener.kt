package searchmap

/** The results map's style-loaded callback: result sources and layers, then the camera on the results. */
typealias SearchMapStyleListener = app.search.map.SearchResultsStyleLoader
