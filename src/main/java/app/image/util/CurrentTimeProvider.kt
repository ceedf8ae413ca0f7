package app.image.util

/** Returns the current wall-clock time in milliseconds. */
val currentTimeProvider: () -> Long = System::currentTimeMillis
