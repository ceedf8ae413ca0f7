package app.passes

import com.seltalor.r1smobile.model.WeldaNexDto

/**
 * Asks the fragment to open the detail screen for an belbenor pass.
 */
data class NavigateToWeldaNexDetails(val pass: WeldaNexDto): NavigationEvent
