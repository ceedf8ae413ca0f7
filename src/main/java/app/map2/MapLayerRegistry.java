/*
 * Keeps weakly referenced layer owners for a Mapbox map, passes size updates on to them and tears
 * them all down in g. Every referent must be a LayerGroup, and entries whose referent has been
 * collected are passed over. g removes each group's existing style layers, then its sources,
 * cancels its pending work and clears its collections, and finally empties the registry. width and
 * height keep the last size, d stores the map handle, and initialize and a do nothing.
 */
package app.map2;

import bc.i_2;
import bc.k;
import bc.l_2;

import com.mapbox.common.Cancelable;
import com.mapbox.maps.MapboxMap;
import com.mapbox.maps.MapboxStyleManager;
import com.mapbox.maps.Style;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Iterator;

/**
 * Holds weak references to layer groups, passes size changes on to them and,
 * on cleanup, removes their style layers and sources and cancels their pending work.
 */
public final class MapLayerRegistry implements i_2, k, l_2 {

    public Da.e_2 map;
    public int width;
    public int height;

    /**
     * Holds WeakReferences whose referents are cast to LayerOwner and then LayerGroup; the
     * registry does not keep those groups alive.
     */
    public final ArrayList mapListeners = new ArrayList<>();

    @Override
    public final void initialize() {}

    @Override
    public final void g() {
        Iterator iterator = mapListeners.iterator();
        while (iterator.hasNext()) {
            WeakReference reference = (WeakReference) iterator.next();
            LayerOwner layerOwner = (LayerOwner) reference.get();
            // A collected referent is skipped here but stays in the list until the clear at the
            // end of g.
            if (layerOwner == null) continue;
            LayerGroup layers = (LayerGroup) layerOwner;
            // Removal uses each group's own map handle, not this registry's map field.
            MapboxStyleManager map = (MapboxMap) layers.map.mapboxMap;
            Iterator layerIterator = layers.layerIds.iterator();
            while (layerIterator.hasNext()) {
                String layerId = (String) layerIterator.next();
                // Checking existence first means ids already removed, or never added, are passed
                // over rather than removed again.
                boolean layerExists = map.styleLayerExists(layerId);
                if (!layerExists) continue;
                map.removeStyleLayer(layerId);
            }
            // A group's sources are removed only after all of its layer ids have been processed.
            Iterator sourceIterator = layers.sourceIds.iterator();
            while (sourceIterator.hasNext()) {
                String sourceId = (String) sourceIterator.next();
                boolean sourceExists = map.styleSourceExists(sourceId);
                if (!sourceExists) continue;
                map.removeStyleSource(sourceId);
            }
            Iterator cancelIterator = layers.cancelables.iterator();
            while (cancelIterator.hasNext()) {
                Cancelable cancelable = (Cancelable) cancelIterator.next();
                cancelable.cancel();
            }
            // The cancelables list is cleared only after every entry in it has been cancelled.
            layers.cancelables.clear();
            layers.features.clear();
            layers.annotations.clear();
            layers.extras.clear();
            layers.overlays.clear();
            layers.popups.clear();
            layers.markers.clear();
        }
        // After this clear, size changes reach no group until new references are added to the
        // list.
        mapListeners.clear();
    }

    @Override
    public final void onSizeChanged(int newWidth, int newHeight) {
        // The size is stored even when no group is registered.
        width = newWidth;
        height = newHeight;
        Iterator iterator = mapListeners.iterator();
        while (iterator.hasNext()) {
            WeakReference reference = (WeakReference) iterator.next();
            LayerOwner layerOwner = (LayerOwner) reference.get();
            // Collected owners are skipped but not removed; only g empties the list.
            if (layerOwner == null) continue;
            LayerGroup layers = (LayerGroup) layerOwner;
            layers.width = newWidth;
            layers.height = newHeight;
        }
    }

    @Override
    public final void a(Style style) {}

    @Override
    public final void d(Da.e_2 map) {
        this.map = map;
    }
}
