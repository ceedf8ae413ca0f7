package app.flags

/** The shared default that every [Constants] holder inherits. */
object ComposableFactory
