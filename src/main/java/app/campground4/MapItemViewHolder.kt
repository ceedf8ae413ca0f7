/*
 * Binds a map card in the campground list. It shows the title and loads the map style with the
 * facility point passed to MapStyleLoadedListener. It then turns off six map gestures and wires
 * the directions button to a ClickHandler.
 */
package app.campground4

import android.view.View
import android.widget.Button
import android.widget.TextView
import app.campground2.BaseViewHolder
import app.map.gestures.MapGesturesPlugin
import app.photos.ClickHandler
import app.title.MapItem
import app.torsatia.MapStyleLoadedListener
import app.ui2.MapGesturesUtil
import com.seltalor.r1smobile.R
import com.mapbox.geojson.Point
import com.mapbox.maps.MapView
import java.lang.ref.WeakReference

internal class MapItemViewHolder(
    val itemClickListener: WeakReference<CampgroundCardLinkClickListener>,
    view: View,
) : BaseViewHolder(view) {

    /**
     * Each lookup uses !!, so a layout missing any of these ids fails with NullPointerException
     * when the holder is created.
     */
    private val descriptionView: TextView = itemView.findViewById(R.id.description_text)!!
    val mapView: MapView = itemView.findViewById(R.id.map)!!
    private val directionsButton: Button = itemView.findViewById(R.id.directions_button)!!

    override fun bind(item: Any) {
        // Items of any other type leave the views as they were, including any earlier binding on a
        // reused holder.
        if (item !is MapItem) return

        descriptionView.setText(item.title, TextView.BufferType.SPANNABLE)

        // fromLngLat takes longitude first, so the two fields are passed in the reverse of the
        // usual latitude/longitude order.
        val point = Point.fromLngLat(item.facilityLongitude, item.facilityLatitude)
        MapStyleLoadedListener(point, this, item, 2).let { listener ->
            mapView.getMapboxMap().loadStyle(itemView.context.getString(R.string.mapbox_styleUrl), listener)
        }

        // Each of the six blocks reads the settings again after the previous write, so a gesture
        // turned off earlier stays off; reusing settings1 in a later block would turn those
        // gestures back on.
        val gesturesPlugin1 = MapGesturesUtil.getGesturesPlugin(mapView) as MapGesturesPlugin
        val settings1 = gesturesPlugin1.settings
        // Rebuilding only when the flag is on skips the write when a reused holder already has
        // that gesture off.
        if (settings1.scrollEnabled) {
            gesturesPlugin1.settings = settings1.toBuilder().apply {
                scrollEnabled = false
            }.build()
        }

        val gesturesPlugin2 = MapGesturesUtil.getGesturesPlugin(mapView) as MapGesturesPlugin
        val settings2 = gesturesPlugin2.settings
        if (settings2.pitchEnabled) {
            gesturesPlugin2.settings = settings2.toBuilder().apply {
                pitchEnabled = false
            }.build()
        }

        val gesturesPlugin3 = MapGesturesUtil.getGesturesPlugin(mapView) as MapGesturesPlugin
        val settings3 = gesturesPlugin3.settings
        if (settings3.pinchToZoomEnabled) {
            gesturesPlugin3.settings = settings3.toBuilder().apply {
                pinchToZoomEnabled = false
            }.build()
        }

        val gesturesPlugin4 = MapGesturesUtil.getGesturesPlugin(mapView) as MapGesturesPlugin
        val settings4 = gesturesPlugin4.settings
        if (settings4.rotateEnabled) {
            gesturesPlugin4.settings = settings4.toBuilder().apply {
                rotateEnabled = false
            }.build()
        }

        val gesturesPlugin5 = MapGesturesUtil.getGesturesPlugin(mapView) as MapGesturesPlugin
        val settings5 = gesturesPlugin5.settings
        if (settings5.doubleTapToZoomInEnabled) {
            gesturesPlugin5.settings = settings5.toBuilder().apply {
                doubleTapToZoomInEnabled = false
            }.build()
        }

        val gesturesPlugin6 = MapGesturesUtil.getGesturesPlugin(mapView) as MapGesturesPlugin
        val settings6 = gesturesPlugin6.settings
        if (settings6.quickZoomEnabled) {
            gesturesPlugin6.settings = settings6.toBuilder().apply {
                quickZoomEnabled = false
            }.build()
        }

        directionsButton.setOnClickListener(ClickHandler(this, 25))
    }
}
