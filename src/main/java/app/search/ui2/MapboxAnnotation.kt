package app.search.ui2

import com.mapbox.maps.plugin.MapPlugin
import com.mapbox.maps.plugin.annotation.AnnotationPlugin
import com.mapbox.maps.plugin.delegates.MapPluginProviderDelegate

/**
 * Returns the annotation plugin registered on this provider; fails if it is not present.
 */
fun MapPluginProviderDelegate.annotationPlugin(): AnnotationPlugin {
  val plugin: MapPlugin? = getPlugin("MAPBOX_ANNOTATION_PLUGIN_ID")
  // A plugin of another type throws ClassCastException at this cast.
  return plugin!! as AnnotationPlugin
}

/** The same plugin, read as a property. */
val MapPluginProviderDelegate.annotationPlugin: AnnotationPlugin
  get() = annotationPlugin()
