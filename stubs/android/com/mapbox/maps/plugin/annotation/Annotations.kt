/* Stand-in for the Mapbox Maps SDK (not served): the annotation plugin; its managers keep the annotations the code creates. */
package com.mapbox.maps.plugin.annotation

import com.mapbox.maps.plugin.MapPlugin
import com.mapbox.maps.plugin.Plugin
import com.mapbox.maps.plugin.annotation.generated.PointAnnotationManager
import com.mapbox.maps.plugin.delegates.MapPluginProviderDelegate

class AnnotationConfig @JvmOverloads constructor(
    val belowLayerId: String? = null,
    val layerId: String? = null,
    val sourceId: String? = null,
)

interface AnnotationPlugin : MapPlugin {
    val managers: List<PointAnnotationManager>
    fun createPointAnnotationManager(annotationConfig: AnnotationConfig?): PointAnnotationManager
    fun removeAnnotationManager(manager: PointAnnotationManager)
}

class AnnotationPluginImpl : AnnotationPlugin {
    override val managers = mutableListOf<PointAnnotationManager>()

    /**
     * No source or layer is added to the style, whereas the SDK's manager draws its annotations
     * through a source and layer of its own.
     */
    override fun createPointAnnotationManager(annotationConfig: AnnotationConfig?) =
        PointAnnotationManager(annotationConfig).also { managers += it }

    override fun removeAnnotationManager(manager: PointAnnotationManager) {
        managers -= manager
    }

    override fun cleanup() = managers.clear()
}

val MapPluginProviderDelegate.annotations: AnnotationPlugin
    get() = getPlugin(Plugin.MAPBOX_ANNOTATION_PLUGIN_ID)!!
