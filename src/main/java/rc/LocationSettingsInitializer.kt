/*
 * Copies location puck options from a styled attribute array into a Mapbox
 * LocationComponentSettings when invoked as a settings lambda, using a fixed default for each
 * attribute that is not set.
 */
package rc

import android.content.res.TypedArray
import android.graphics.Color

import com.mapbox.maps.plugin.PuckBearing
import com.mapbox.maps.plugin.locationcomponent.generated.LocationComponentSettings

class LocationSettingsInitializer(
    @JvmField val attributes: TypedArray,
    @JvmField val density: Float,
    @JvmField val enabled: Boolean
) : Function1<LocationComponentSettings, Unit> {
    override fun invoke(settings: LocationComponentSettings) {
        settings.enabled = attributes.getBoolean(51, false)
        settings.pulsingEnabled = attributes.getBoolean(82, false)
        settings.pulsingColor = attributes.getColor(81, Color.parseColor("#4A90E2"))
        // The default radius scales with density: 10 × 2.0 gives 20 at density 2.
        settings.pulsingMaxRadius = attributes.getDimension(83, 10f * density)
        settings.showAccuracyRing = attributes.getBoolean(84, false)
        settings.accuracyRingColor = attributes.getColor(50, Color.parseColor("#4d89cff0"))
        settings.accuracyRingBorderColor = attributes.getColor(49, Color.parseColor("#4d89cff0"))
        // getString returns null when the attribute is not set, which leaves that layer position
        // null.
        settings.layerAbove = attributes.getString(52)
        settings.layerBelow = attributes.getString(53)
        // Whether bearing is on comes from the constructor flag, not from the attributes.
        settings.puckBearingEnabled = enabled
        // The stored int is used as an ordinal into PuckBearing.values(), so a value outside its
        // range throws ArrayIndexOutOfBoundsException.
        settings.puckBearing = PuckBearing.values()[attributes.getInt(79, 0)]
        settings.slot = attributes.getString(85)
    }
}
