/*
 * Event asking the collector to open the details screen for this pass.
 */
package app.weldanex

import com.seltalor.r1smobile.model.WeldaNexDto

data class NavigateToWeldaNexDetails(val pass: WeldaNexDto) : PDFRenderEvent
