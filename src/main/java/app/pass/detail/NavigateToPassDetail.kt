package app.pass.detail

import com.seltalor.r1smobile.model.Pass

/**
 * NavigateToPassDetail navigates to the pass detail screen when a pass is chosen
 * from the list.
 * @param passSelected Pass
 * @param passes List<Pass>
 */
data class NavigateToPassDetail(
    val passSelected: Pass,
    val passes: List<Pass>,
) : CampingDatesNavigation
