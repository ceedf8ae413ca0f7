package app.search.ui2

/**
 * Returns the annotation plugin registered on this provider; fails if it is not present.
 */
fun kc.f_2.annotationPlugin(): ec.f_2 {
  val plugin: bc.i_2? = getPlugin("MAPBOX_ANNOTATION_PLUGIN_ID")
  // A plugin of another type throws ClassCastException at this cast.
  return plugin!! as ec.f_2
}
