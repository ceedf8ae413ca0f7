package app.norrovan

import com.seltalor.r1smobile.model.FacilityTitleParagraphs

/** One expandable section of the tree-permit details screen. */
sealed class PermitSection

/** Titled paragraph groups, each item a heading with its bullet paragraphs. */
data class DetailsSection(val title: String, val items: List<FacilityTitleParagraphs>) : PermitSection()
