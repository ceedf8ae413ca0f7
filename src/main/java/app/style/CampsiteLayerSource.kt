/*
 * Makes CampsiteLayerSource of app.map.source usable under app.style.
 */
package app.style

typealias CampsiteLayerSource = app.map.source.CampsiteLayerSource
