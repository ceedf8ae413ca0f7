/* Stand-in for the Mapbox Maps SDK (not served): the location component's settings; nothing draws the puck. */
package com.mapbox.maps.plugin.locationcomponent.generated

import com.mapbox.maps.plugin.PuckBearing

class LocationComponentSettings {
    var enabled = false
    var pulsingEnabled = false
    var pulsingColor = 0
    var pulsingMaxRadius = 10f
    var showAccuracyRing = false
    var accuracyRingColor = 0
    var accuracyRingBorderColor = 0
    var layerAbove: String? = null
    var layerBelow: String? = null
    var puckBearingEnabled = false
    var puckBearing = PuckBearing.HEADING
    var slot: String? = null
}
