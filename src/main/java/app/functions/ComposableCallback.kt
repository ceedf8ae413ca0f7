package app.functions

/** A callback of four untyped arguments, as the review screens pass their submit action. */
typealias ComposableCallback = (Any?, Any?, Any?, Any?) -> Any?
