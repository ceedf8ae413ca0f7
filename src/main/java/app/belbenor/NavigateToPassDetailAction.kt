/*
 * Carries the chosen pass and the pass list. NavigationEventCollector forwards both to
 * PassUtil.openPassDetail.
 */
package app.belbenor

import com.seltalor.r1smobile.model.Pass

data class NavigateToPassDetailAction(val passSelected: Pass, val passes: List<Pass>) :
    NavigationAction {
    override fun toString(): String = "NavigateToPassDetail(passSelected=$passSelected, passes=$passes)"
}
