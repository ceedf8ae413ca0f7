/*
 * A list adapter for campsite search results. It adds the items at construction, renders each one
 * with the rate card layout, and gives every view holder the shared rate. Campsite clicks are
 * passed on to the outer listener.
 */
package app.campground.map

import android.view.View
import androidx.fragment.app.FragmentActivity
import app.list.adapters.BaseListAdapter
import app.list.adapters.ClickableViewHolder
import com.seltalor.r1smobile.R
import com.seltalor.r1smobile.model.Rate
import com.seltalor.r1smobile.model.SearchResultCampsiteData

class CampsiteAdapter(
    val context: FragmentActivity,
    data: List<SearchResultCampsiteData>,
    val rate: Rate?,
    val listener: CampsiteResultListener
) : BaseListAdapter(),
    CampsiteResultListener {

    init {
        addItems(data)
    }

    /**
     * The adapter is itself a listener and forwards clicks unchanged.
     */
    override fun onCampsiteClicked(data: SearchResultCampsiteData, view: View) {
        listener.onCampsiteClicked(data, view)
    }

    /**
     * Every item uses the same layout; a non-campsite item throws ClassCastException from the
     * cast.
     */
    override fun getItemType(item: Any?): Int {
        val data = item as SearchResultCampsiteData
        return R.layout.rate_card
    }

    override fun createViewHolder(view: View): ClickableViewHolder {
        return CampsiteViewHolder(context, view, rate, adapter = this)
    }
}
