/*
 * Runs one of many small lambda bodies, chosen by variant. Most of them style Mapbox symbol
 * layers; the others produce list keys, ids or a TextView. Each call casts p1 to the type its
 * variant expects, so a wrong argument throws ClassCastException. The layer variants differ in
 * icon property, zoom range, icon size and anchoring.
 */
package app.favorites.map

import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.ui.graphics.GraphicsLayerScope
import com.mapbox.maps.extension.style.expressions.generated.Expression
import com.mapbox.maps.extension.style.layers.generated.SymbolLayer
import com.mapbox.maps.extension.style.layers.properties.generated.IconAnchor
import com.mapbox.maps.extension.style.layers.properties.generated.TextAnchor
import android.content.Context
import android.text.TextUtils
import android.widget.TextView
import app.campground.ui.CampgroundCardUiModel
import com.seltalor.r1smobile.model.SearchResultItemData
import com.seltalor.r1smobile.model.Venue
import miravan.MiraVanUiModel

class SymbolLayerStyler(private val variant: Int) : (Any?) -> Any {

	override fun invoke(p1: Any?): Any {

		// Any variant not listed, including negatives, falls through to the point_count label at
		// the end.
		return when (variant) {
			0 -> {
				// marker icon for available results
				val symbol = p1 as SymbolLayer
				// The braces make Mapbox read the icon name from each feature's icon property.
				symbol.iconImage("{icon}")
				symbol.textIgnorePlacement(true)
				symbol.minZoom(2.0)
				symbol.iconAllowOverlap(true)
				symbol.textSize(12.0)
				symbol.iconSize(1.0)
				symbol.textFont(listOf("Open Sans Regular", "Arial Unicode MS Regular"))
				// Text sits 2.6 ems below the icon's center.
				symbol.textOffset(listOf(0.0, 2.6))
				Unit
			}
			1 -> {
				// marker icon for unavailable results
				val symbol = p1 as SymbolLayer
				// Same as variant 0 except that the icon comes from iconDisabled.
				symbol.iconImage("{iconDisabled}")
				symbol.textIgnorePlacement(true)
				symbol.minZoom(2.0)
				symbol.iconAllowOverlap(true)
				symbol.textSize(12.0)
				symbol.iconSize(1.0)
				symbol.textFont(listOf("Open Sans Regular", "Arial Unicode MS Regular"))
				symbol.textOffset(listOf(0.0, 2.6))
				Unit
			}
			// Variants 2 and 3 are identical. Unlike 0 and 1, they leave out minZoom(2.0).
			2 -> {
				// marker icon for the selected result
				val symbol = p1 as SymbolLayer
				symbol.iconImage("{iconSelected}")
				symbol.textIgnorePlacement(true)
				symbol.iconAllowOverlap(true)
				symbol.textSize(12.0)
				symbol.iconSize(1.0)
				symbol.textFont(listOf("Open Sans Regular", "Arial Unicode MS Regular"))
				symbol.textOffset(listOf(0.0, 2.6))
				Unit
			}
			3 -> {
				val symbol = p1 as SymbolLayer
				symbol.iconImage("{iconSelected}")
				symbol.textIgnorePlacement(true)
				symbol.iconAllowOverlap(true)
				symbol.textSize(12.0)
				symbol.iconSize(1.0)
				symbol.textFont(listOf("Open Sans Regular", "Arial Unicode MS Regular"))
				symbol.textOffset(listOf(0.0, 2.6))
				Unit
			}
			4 -> {
				// Builds a key such as 42_venue from entityId 42 and entityType venue.
				val item = p1 as SearchResultItemData
				"${item.entityId}_${item.entityType}"
			}
			// Variants 5 and 11 only cast the scope and add no items.
			5 -> {
				val scope = p1 as LazyListScope
				Unit
			}
			6 -> {
				val item = p1 as CampgroundCardUiModel
				item.id
			}
			// Variants 7 to 9 only check that p1 is a String.
			7 -> {
				p1 as String
				Unit
			}
			8 -> {
				p1 as String
				Unit
			}
			9 -> {
				p1 as String
				Unit
			}
			10 -> {
				val item = p1 as MiraVanUiModel
				item.id
			}
			11 -> {
				val scope = p1 as LazyListScope
				Unit
			}
			12 -> {
				// Padding and line spacing are scaled by scaledDensity. At 2.0 that gives 10 px
				// left and right, 8 px top and bottom, and 10 px of extra line spacing.
				val ctx = p1 as Context
				val tv = TextView(ctx)
				tv.textSize = 12F
				tv.setLineSpacing(5F * ctx.resources.displayMetrics.scaledDensity, 1F)
				val s = ctx.resources.displayMetrics.scaledDensity
				tv.setPadding((5F * s).toInt(), (4F * s).toInt(), (5F * s).toInt(), (4F * s).toInt())
				tv.ellipsize = TextUtils.TruncateAt.END
				tv
			}
			13 -> {
				val item = p1 as Venue
				// A null id becomes the empty string.
				item.id ?: ""
			}
			14 -> {
				// Returns false without reading p1.
				false
			}
			15 -> {
				val scope = p1 as GraphicsLayerScope
				scope.alpha = 1.0F
				Unit
			}
			// Variants 16 to 18 show only from zoom 14 to 22, with the icon anchored at its bottom
			// and the text below it. They differ in icon (icon, iconSelected, icon) and in size
			// (1.0, 1.2, 0.8).
			16 -> {
				val symbol = p1 as SymbolLayer
				symbol.iconImage("{icon}")
				symbol.iconSize(1.0)
				symbol.textIgnorePlacement(true)
				symbol.textFont(listOf("Open Sans Regular", "Arial Unicode MS Regular"))
				symbol.textOffset(listOf(0.0, 2.2))
				symbol.minZoom(14.0)
				symbol.maxZoom(22.0)
				symbol.iconOpacity(1.0)
				symbol.iconAllowOverlap(true)
				symbol.iconIgnorePlacement(true)
				symbol.iconAnchor(IconAnchor.BOTTOM)
				symbol.textAllowOverlap(true)
				symbol.textAnchor(TextAnchor.TOP)
				symbol.textPadding(2.0)
				Unit
			}
			17 -> {
				val symbol = p1 as SymbolLayer
				symbol.iconImage("{iconSelected}")
				symbol.iconSize(1.2)
				symbol.textIgnorePlacement(true)
				symbol.textFont(listOf("Open Sans Regular", "Arial Unicode MS Regular"))
				symbol.textOffset(listOf(0.0, 2.2))
				symbol.minZoom(14.0)
				symbol.maxZoom(22.0)
				symbol.iconAllowOverlap(true)
				symbol.iconIgnorePlacement(true)
				symbol.iconAnchor(IconAnchor.BOTTOM)
				symbol.textAllowOverlap(true)
				symbol.textAnchor(TextAnchor.TOP)
				symbol.textPadding(2.0)
				Unit
			}
			18 -> {
				val symbol = p1 as SymbolLayer
				symbol.iconImage("{icon}")
				symbol.iconSize((0.8))
				symbol.textIgnorePlacement(true)
				symbol.textFont(listOf("Open Sans Regular", "Arial Unicode MS Regular"))
				symbol.textOffset(listOf(0.0, 2.2))
				symbol.minZoom(14.0)
				symbol.maxZoom(22.0)
				symbol.iconAllowOverlap(true)
				symbol.iconIgnorePlacement(true)
				symbol.iconAnchor(IconAnchor.BOTTOM)
				symbol.textAllowOverlap(true)
				symbol.textAnchor(TextAnchor.TOP)
				symbol.textPadding(2.0)
				Unit
			}
			else -> {
				// label with the feature's point_count
				val symbol = p1 as SymbolLayer
				symbol.textField(Expression.toString(Expression.get("point_count")))
				symbol.textFont(listOf("Open Sans Regular", "Arial Unicode MS Regular"))
				// The last entry is 255 / 255.0 = 1.0, so the label is opaque white.
				val colorBlock = listOf(255.0, 255.0, 255.0, 255 / 255.0)
				val rgba = Expression.ExpressionBuilder("rgba")
				// Each value becomes a literal argument of the rgba expression.
				colorBlock.forEach { rgba.addArgument(Expression(it)) }
				symbol.textColor(rgba.build())
				symbol.textAnchor(TextAnchor.TOP)
				symbol.textAllowOverlap(true)
				Unit
			}
		}
	}
}
