/*
 * Inflates or binds the search results map screen and wraps its bottom navigation include in a
 * NavigationBinding.
 */
package app.binding

import android.view.LayoutInflater
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.viewbinding.ViewBinding
import com.seltalor.r1smobile.R

/**
 * View binding of layout activity_search_results_map: the map fragment over the bottom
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
            bind(inflater.inflate(R.layout.activity_search_results_map, null, false))

        @JvmStatic
        fun bind(view: View): SearchMapSearchMapActivityBinding = SearchMapSearchMapActivityBinding(
            view as ConstraintLayout,
            NavigationBinding.bindBottomNav(view.requireViewById(R.id.bottom_nav_include)),
        )
    }
}
