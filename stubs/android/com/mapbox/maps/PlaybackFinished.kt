/* Stand-in for the Mapbox maps SDK (not served): the map recorder's playback callback, as the app implements it. */
package com.mapbox.maps

/** Told when a recorded map session has finished playing back. */
fun interface PlaybackFinished {
    fun run()
}
