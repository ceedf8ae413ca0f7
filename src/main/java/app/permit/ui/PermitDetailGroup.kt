package app.permit.ui

import androidx.annotation.DrawableRes
import com.seltalor.r1smobile.R

/**
 * A titled group of permit details, with an optional map location.
 */
data class PermitDetailGroup(
    val title: String,
    val bodyHtml: String,
    val linkifyPlainText: Boolean = false,
    val latitude: Double = 0.0,
    val longitude: Double = 0.0,
    @DrawableRes val mapIcon: Int = R.drawable.ic_map_fallback
)
