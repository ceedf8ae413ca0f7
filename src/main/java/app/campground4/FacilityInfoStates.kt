package app.campground4

import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import app.binding.CampgroundBinding
import app.list.adapters.BaseViewHolder
import app.title.TitledItem
import com.seltalor.r1smobile.R
import java.lang.ref.WeakReference

/** Events of the facility information tab. */
sealed interface FacilityInfoAction

typealias CampingFiltersNavigation = FacilityInfoAction

/** Opens the facility's point in a maps app. */
data class NavigateToMap(val latitude: Double, val longitude: Double) : FacilityInfoAction

typealias CampsiteNavigation = NavigateToMap

/** States of the facility information tab: not loaded, loading, loaded. */
sealed interface CampgroundNavigationEvent

object LoginNavigation : CampgroundNavigationEvent

object LoadingProgress : CampgroundNavigationEvent

object PavilionPermit : CampgroundNavigationEvent

val PermitUiState: CampgroundNavigationEvent get() = LoginNavigation

val NavigateBackEvent: CampgroundNavigationEvent get() = LoadingProgress

/** Clicks on the facility information rows (the map row opens the map). */
interface CampgroundCardLinkClickListener {
    fun onItemClicked(index: Int)
}

/** Builds the tab's binding ([kind] 0) or its list adapter (any other kind). */
internal class CardItem(private val fragment: CampgroundFragment, private val kind: Int) {
    @Suppress("UNCHECKED_CAST")
    operator fun <T> invoke(): T = when (kind) {
        0 -> fragment.layoutInflater.inflate(R.layout.campground_screen, null, false).let { root ->
            CampgroundBinding(root as ConstraintLayout, root.requireViewById(R.id.detailsRecyclerView), root.requireViewById(R.id.swipeContainer), root.requireViewById(R.id.toolbarRecyclerView))
        }
        else -> SearchResultsAdapter(WeakReference(fragment.viewModel), WeakReference(fragment.viewModel.dataSource))
    } as T
}

/** A text row of the facility information list; [listItemType] 0 is a card text, 1 a simple text. */
internal class TextViewHolder(val listItemType: Int, itemView: TextView) : BaseViewHolder(itemView) {
    override fun bind(item: Any) {
        (itemView as TextView).text = (item as? TitledItem)?.title
    }
}
