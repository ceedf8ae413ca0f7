package app.camera

import com.mapbox.maps.CameraOptions
import com.mapbox.maps.MapboxMap

/** Flies the camera of this map to [camera] (search's [MapCameraUtils.flyTo]). */
fun MapboxMap.flyTo(camera: CameraOptions, options: CameraAnimationOptions? = null) = MapCameraUtils.flyTo(this, camera, options)
