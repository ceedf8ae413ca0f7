/*
 * A titled list item carrying facility coordinates and a map icon drawable.
 */
package app.title

import android.text.Spanned
import androidx.annotation.DrawableRes

internal data class MapItem(override val title: Spanned, val facilityLatitude: Double, val facilityLongitude: Double, @DrawableRes val iconMap: Int) : TitledItem
