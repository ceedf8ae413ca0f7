package app.annotation

/** Listens to the point annotations of a map. */
interface PointAnnotationListener
