/*
 * Binds one campsite search result to a card row and handles taps on it. bind stores the item and
 * gives the card binding a CampsiteListItem presenter built with the rate. It then shows the
 * presenter's amenities in a wrapping flexbox list through a data source adapter. onClick reads
 * the lateinit item, so bind must run before any tap.
 */
package app.camping

import android.content.Context
import android.view.View
import app.binding.CardItemBinding
import app.campground.DataSource
import app.cyravia.CampgroundFragment
import app.list.adapters.ClickableViewHolder
import app.list.adapters.DataSourceAdapter
import android.os.Bundle
import com.seltalor.r1smobile.model.Rate
import com.seltalor.r1smobile.model.SearchResultCampsiteData
import com.seltalor.r1smobile.utilities.launchEvent
import com.google.android.flexbox.FlexDirection
import com.google.android.flexbox.FlexWrap
import com.google.android.flexbox.FlexboxLayoutManager
import java.lang.ref.WeakReference

class CampsiteViewHolder(
    val context: Context,
    view: View,
    val rate: Rate?,
    val delegate: CampgroundFragment
) : ClickableViewHolder(view) {
    lateinit var item: SearchResultCampsiteData
    val itemList = DataSource()
    /**
     * The adapter holds its data source only through a weak reference, and the itemList field is
     * what keeps that source alive.
     */
    val adapter =
        DataSourceAdapter(WeakReference(itemList))
    val holder = lazy { CardItemBinding.bind(view) }
    /** Logs the row's selection and opens the campsite's details. */
    val ga4AnalyticsManager get() = CampsiteSelectionLogger(context)
    val layoutManager = FlexboxLayoutManager(context).apply {
        flexDirection = FlexDirection.ROW
        flexWrap = FlexWrap.WRAP
    }


    override fun onClick(view: View?) {
        val item = this.item
        val viewModel = this.delegate.viewModel
        // A row whose campsite has no id ignores taps.
        val campsiteId = item.campsiteId ?: return
        // Inside apply, this is the bundle, so the logger receives the campground and campsite
        // ids, both titles and the accessibility flag, which falls back to false.
        Bundle().apply {
            putString("campgroundId", viewModel.campgroundId)
            putString("campsiteId", campsiteId)
            putString("screenMainName", viewModel.buildScreenTitle())
            putString("screenSubName", viewModel.buildParentName())
            putBoolean("campsiteAccessibility", item.accessible ?: false)

           viewModel.launchEvent { element ->  ga4AnalyticsManager.logEvent(this, element) }
        }
    }

    override fun bind(data: Any?) {

        if (data is SearchResultCampsiteData) {
            this.item = data
            holder.value?.let {
                it.presenter = CampsiteListItem(context, item, rate)
            }

            holder.value?.recycler?.layoutManager = layoutManager
            // Amenities are set before the adapter is attached. A missing binding or presenter
            // leaves the list empty.
            this.itemList.items = holder.value?.presenter?.amenities ?: emptyList()
            holder.value?.recycler?.adapter = adapter
            holder.value?.executePendingBindings()
        }

    }
}
