package app.campground.map

import android.os.Bundle
import androidx.fragment.app.Fragment
import app.search.ui2.StyleLayerUtils
import com.mapbox.maps.MapboxStyleManager
import com.mapbox.maps.extension.style.layers.Layer
import com.mapbox.maps.extension.style.layers.getLayer
import com.seltalor.r1smobile.utilities.navigateTo

/** The satellite layer of the campground map, whose visibility the style button toggles. */
fun StyleLayerUtils.findLayer(style: MapboxStyleManager): Layer? = style.getLayer("fixed-satellite")

fun navigateTo(fragment: Fragment, cls: Class<*>, bundle: Bundle?) = fragment.navigateTo(cls, bundle)
