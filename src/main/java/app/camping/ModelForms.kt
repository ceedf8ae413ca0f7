package app.camping

import com.seltalor.r1smobile.model.Campsite
import com.seltalor.r1smobile.model.SearchResultCampsiteData
import com.seltalor.r1smobile.model.SearchResultItemData

/** The model's flags in the form (property or call) the camping screens read them. */
val Campsite.isDayUse: Boolean get() = isDayUse()

val Campsite.isLongTermStay: Boolean get() = isLongTermStay()

val SearchResultCampsiteData.isDayUse: Boolean get() = isDayUse()

val SearchResultCampsiteData.isGroup: Boolean get() = isGroup()

fun SearchResultItemData.isDayUse(): Boolean = isDayUse

val isDarkMode: Boolean get() = com.seltalor.r1smobile.utilities.isDarkMode()
