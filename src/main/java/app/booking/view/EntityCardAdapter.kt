/*
 * Shows a fixed list of EntityCardModel items, passing them to BaseListAdapter once at
 * construction. It picks each row's layout from the card's CardItem kind, and every row holder
 * reports to the same NavItemListener.
 */
package app.booking.view

import android.annotation.SuppressLint
import android.view.View
import app.list.adapters.BaseListAdapter
import app.list.adapters.ClickableViewHolder
import com.seltalor.r1smobile.R

@SuppressLint("NotifyDataSetChanged")
class EntityCardAdapter(
    private val data: List<EntityCardModel>,
    private val delegate: NavItemListener
) : BaseListAdapter() {

    init {
        addItems(data)
    }

    val data2: List<EntityCardModel> get() = data

    override fun getItemSafe(position: Int): EntityCardModel? = super.getItemSafe(position) as EntityCardModel?

    override fun getItemType(o: Any?): Int {
        // A null item, or a kind not listed here, falls back to the default search layout.
        return when ((o as EntityCardModel?)?.entityCardView) {
            CardItem.HOME -> R.layout.entity_card_light
            CardItem.FAVORITE -> R.layout.search_favorite
            CardItem.MAP -> R.layout.search_grid
            CardItem.NOCONTENT -> R.layout.no_content_layout
            else -> R.layout.search_item_default
        }
    }

    public override fun createViewHolder(view: View): ClickableViewHolder {
        return SelectionHolder(0, view, delegate)
    }
}
