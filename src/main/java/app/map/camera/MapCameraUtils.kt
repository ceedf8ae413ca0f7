/*
 * Moves a Mapbox camera with flyTo or easeTo, and takes animation settings in a small class of its
 * own that becomes the library's MapAnimationOptions only at the call. When no options are given,
 * null goes to the library, which then uses its own defaults. Each move returns the library's
 * Cancelable, which stops that animation.
 */
package app.map.camera

import android.animation.TimeInterpolator
import com.mapbox.common.Cancelable
import com.mapbox.maps.CameraOptions
import com.mapbox.maps.MapboxMap
import com.mapbox.maps.plugin.animation.MapAnimationOptions
import com.mapbox.maps.plugin.animation.easeTo
import com.mapbox.maps.plugin.animation.flyTo

/** How a camera move is animated: who asked for it, how long it takes and its easing. */
class CameraAnimationOptions(
    val owner: String? = null,
    val duration: Long? = null,
    val interpolator: TimeInterpolator? = null,
) {
    /**
     * All three settings go into the builder as they are, including unset ones.
     */
    fun toMapAnimationOptions(): MapAnimationOptions =
        MapAnimationOptions.mapAnimationOptions { owner(owner); duration(duration); interpolator(interpolator) }
}

/** Camera moves of the map screens. */
object MapCameraUtils {
    /**
     * An arc-shaped flight to the target camera.
     */
    @JvmStatic
    fun flyTo(map: MapboxMap, camera: CameraOptions, options: CameraAnimationOptions? = null): Cancelable =
        map.flyTo(camera, options?.toMapAnimationOptions())

    /**
     * A direct ease to the target camera, with no zoom-out arc.
     */
    @JvmStatic
    fun easeTo(map: MapboxMap, camera: CameraOptions, options: CameraAnimationOptions? = null): Cancelable =
        map.easeTo(camera, options?.toMapAnimationOptions())

    /**
     * This is the same as flyTo, with the same result and the same defaults.
     */
    @JvmStatic
    fun animateCamera(map: MapboxMap, camera: CameraOptions, options: CameraAnimationOptions? = null): Cancelable =
        flyTo(map, camera, options)
}
