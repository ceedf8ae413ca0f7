package app.binding

import android.view.LayoutInflater
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.viewbinding.ViewBinding
import com.seltalor.r1smobile.R

/**
 * View binding of layout search_results_map_activity_011a: the map fragment over the bottom
 * navigation.
 */
class SearchMapSearchMapActivityBinding(
    private val rootView: ConstraintLayout,
    @JvmField val navigation: NavigationBinding,
) : ViewBinding {
    override fun getRoot(): View = rootView

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater): SearchMapSearchMapActivityBinding =
            bind(inflater.inflate(R.layout.search_results_map_activity_011a, null, false))

        @JvmStatic
        fun bind(view: View): SearchMapSearchMapActivityBinding = SearchMapSearchMapActivityBinding(
            view as ConstraintLayout,
            NavigationBinding.bindBottomNav(view.requireViewById(R.id.scan_pay_binding_impl_05b8)),
        )
    }
}
