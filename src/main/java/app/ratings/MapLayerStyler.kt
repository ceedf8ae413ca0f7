/*
 * Depending on mode, either sets a star rating bar from the color field or styles a circle map
 * layer by availability. Mode 0 treats color as a rating value. Any other mode colours each circle
 * by its "availability" property, using color for "Available" and fixed colours for the other
 * labels.
 */
package app.ratings

import android.graphics.Color
import app.map.expressions.StyleValue
import app.map.layers.CircleLayerBuilder
import app.map.properties.SourceProperty
import com.mapbox.maps.extension.style.expressions.generated.Expression
import app.widgets.StarRatingBar

class MapLayerStyler(val color: Int, val mode: Int): (Any?) -> Unit {

    override operator fun invoke(p1: Any?) {
        when(mode) {
            0 -> {
                p1 as StarRatingBar
                // The color field is used as a number here, so 4 becomes a rating of 4.0.
                p1.rating = color.toFloat()
            }
            else -> {
                p1 as CircleLayerBuilder
                p1.prepare()
                val list  = mutableListOf<StyleValue>().apply {
                    add(Expression.get("availability"))
                    add(StyleValue("Available"))
                    // Splits the packed int into its red, green and blue bytes and drops alpha.
                    // For example, 0x80112233 gives rgb(17, 34, 51).
                    add(Expression.color(Color.rgb(color shr 16 and 0xff, color shr 8 and 0xff, color and 0xff)))
                    add(StyleValue("First Come, First Served"))
                    add(Expression.color(Color.rgb(166, 234, 241)))
                    add(StyleValue("Unavailable"))
                    add(Expression.color(Color.rgb(165, 165, 167)))
                    add(Expression.color(Color.rgb(58, 134, 198)))
                }
                // Match the availability value to a color, with a fallback color last
                val case = Expression.match(
                    *list.toTypedArray()
                )
                p1.setColor(case)
                p1.applyStroke()
                p1.applyOpacity()
                // Hides the circles below zoom level 7.
                p1.setProperty(SourceProperty("minzoom", 7.0))
                p1.setRadius(14.0)
            }
        }
    }
}
