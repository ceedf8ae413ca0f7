package app.map.expressions

/** A literal value of a style expression. */
typealias StyleValue = com.mapbox.maps.extension.style.expressions.generated.Expression
