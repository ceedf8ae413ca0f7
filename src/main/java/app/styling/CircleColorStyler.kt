package app.styling

/** The circle layer styler of the campsite map: availability colours around the given colour. */
typealias CircleColorStyler = app.ratings.MapLayerStyler
