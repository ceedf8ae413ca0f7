package app.home

/**
 * The home screen's location step: [onLocationResult] takes the location found (or null), [requestPermission]
 * asks for the location permission.
 */
class StateHolder(val onLocationResult: (Any?) -> Any?, val requestPermission: () -> Any?)
