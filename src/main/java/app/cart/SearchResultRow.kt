/*
 * Groups a search result row's list, position, matcher, data and name; text is not stored.
 */
package app.cart

import androidx.recyclerview.widget.RecyclerView
import com.seltalor.r1smobile.model.SearchResultItemData

class SearchResultRow(
    val view: RecyclerView?,
    val position: Int,
    val adapter: DonationMatcher?,
    val data: SearchResultItemData?,
    text: String?,
    val name: String
)
