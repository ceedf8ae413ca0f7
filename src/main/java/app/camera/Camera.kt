/*
 * Gives this package short names for two map camera types.
 */
package app.camera

typealias CameraAnimationOptions = app.map.camera.CameraAnimationOptions
typealias MapCameraUtils = app.map.camera.MapCameraUtils
