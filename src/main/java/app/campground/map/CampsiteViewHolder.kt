/*
 * A view holder that shows one campsite result in a data-bound rate card. Through CampsiteListItem
 * it combines the item with the adapter's rate. A click reports the bound item to the adapter's
 * listener.
 */
package app.campground.map

import android.content.Context
import android.view.View
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.FragmentActivity
import app.binding.RateCardBinding
import app.camping.CampsiteListItem
import app.list.adapters.ClickableViewHolder
import com.seltalor.r1smobile.model.Rate
import com.seltalor.r1smobile.model.SearchResultCampsiteData

class CampsiteViewHolder(
    context: FragmentActivity,
    view: View,
    val rate: Rate?,
    val adapter: CampsiteAdapter
) : ClickableViewHolder(view) {

    val context: Context = context

    /**
     * This is set only in bind, so a click before any bind throws
     * UninitializedPropertyAccessException.
     */
    lateinit var item: SearchResultCampsiteData

    /**
     * The binding is created on first use and is nullable, so the calls in bind are skipped when
     * it is null.
     */
    private val binding by lazy { DataBindingUtil.bind<RateCardBinding>(view) }

    override fun onClick(v: View) {
        // This calls the adapter's listener directly, skipping the adapter's own
        // onCampsiteClicked.
        adapter.listener.onCampsiteClicked(item, v)
    }

    override fun bind(item: Any?) {
        // Items of any other type are ignored, and the holder keeps its previous item.
        if (item is SearchResultCampsiteData) {
            this.item = item
            binding?.let { b ->
                b.summaryModel = CampsiteListItem(context, this.item, rate)
            }
            // Applies the new model at once, so a recycled row does not briefly show the old
            // campsite.
            binding?.executePendingBindings()
        }
    }
}
