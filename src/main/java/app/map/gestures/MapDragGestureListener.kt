/*
 * Turns a scroll gesture into one drag event sent to the map's event dispatcher. Movement is
 * dropped when both distances are zero or there are more than two pointers. It is also dropped for
 * a multi-finger pan the settings forbid, for a focal point or distance that is not finite, and
 * for a focal point outside the map. Otherwise the scroll distance is subtracted from the focal
 * point to give the drag position.
 */
package app.map.gestures

import com.mapbox.maps.MapboxLogger
import com.mapbox.maps.PlatformEventInfo
import com.mapbox.maps.PlatformEventType
import com.mapbox.maps.ScreenCoordinate
import gestures.GestureState

class MapDragGestureListener(val mapView: MapView) {

    var currentGesture: GestureState? = null

    fun onScroll(gesture: GestureState, distanceX: Float, distanceY: Float) {
        val pointersPressed = gesture.pointers

        // Three or more pointers never pan, whatever the settings say.
        if (distanceX == 0f && distanceY == 0f || pointersPressed.size > 2) {
            return
        }

        // Two pointers pass only when multi-finger pan is allowed.
        if (!mapView.gestureSettings.allowMultiFingerPan && pointersPressed.size > 1) {
            return
        }

        val x = gesture.focalPoint.x.toDouble()
        val y = gesture.focalPoint.y.toDouble()
        // The focal point becomes the drag position, so each axis must be finite; bad values are
        // logged and the event is dropped.
        if (x.isInfinite() || x.isNaN() || y.isInfinite() || y.isNaN()) {
            MapboxLogger.logE("Gestures", "Invalid focal point=" + gesture.focalPoint +
                " to perform map panning!")
            return
        }

        if (distanceX.isInfinite() || distanceX.isNaN() ||
            distanceY.isInfinite() || distanceY.isNaN()) {
            MapboxLogger.logE("Gestures", "Invalid distanceX=" + distanceX +
                " or distanceY=" + distanceY +
                " to perform map panning!")
            return
        }

        val screenCoordinate = ScreenCoordinate(x, y)
        if (mapView.isOutsideMap(screenCoordinate)) return

        // Move the focal point against the drag; pan axis 2 keeps x still, pan axis 1 keeps y still
        val panAxis = mapView.gestureSettings.panAxis
        val targetX = if (panAxis == 2) 0.0 else distanceX.toDouble()
        val targetY = if (panAxis == 1) 0.0 else distanceY.toDouble()
        // For example, focal point (100, 200) with distances (10, -5) gives (90, 205), or (100,
        // 205) when pan axis is 2.
        val screenDisplacement = ScreenCoordinate(x - targetX, y - targetY)
        mapView.eventDispatcher().dispatch(
            PlatformEventInfo(
                PlatformEventType.DRAG,
                screenDisplacement
            )
        )
    }
}
