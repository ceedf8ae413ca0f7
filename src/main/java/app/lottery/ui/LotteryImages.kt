package app.lottery.ui

import com.seltalor.r1smobile.api.base.handleErrors
import com.seltalor.r1smobile.api.getSearchAPI
import com.seltalor.r1smobile.model.Lottery
import com.seltalor.r1smobile.model.SearchRequestData

/** The preview image of the lottery's inventory (its search entry); null when it has none or the search fails. */
suspend fun loadImageUrl(lottery: Lottery): String? {
    val inventoryId = lottery.inventoryId ?: return null
    var url: String? = null
    getSearchAPI().search(SearchRequestData(fq = listOf("entity_id:$inventoryId")), true)
        .handleErrors { _, _ -> }
        .collect { url = it.results?.firstOrNull()?.previewImageUrl }
    return url
}
