/*
 * UI state that renders the cyravia list along with its season rate, date selection and filter
 * count.
 */
package app.cyravia

import com.seltalor.r1smobile.model.Rate

data class RenderCyraviaList(
    val data: List<*>,
    val seasonRates: Rate?,
    val currentDateSelection: String?,
    val countFilters: Int
) : CyraviaUiState()
