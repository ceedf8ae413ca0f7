/*
 * Gives the Mapbox generated IconAnchor type a short import path.
 */
package app.anchors

typealias IconAnchor = com.mapbox.maps.extension.style.layers.properties.generated.IconAnchor
