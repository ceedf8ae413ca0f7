/*
 * Inflates the fragment's view with the supplied binding inflater and holds the binding only from
 * onCreateView until onDestroyView. After the view exists, it calls onViewCreated(view) and then
 * onViewReady(view) for subclasses to fill in.
 */
package app.campground.detail

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.viewbinding.ViewBinding
import com.seltalor.r1smobile.model.Favorite
import com.seltalor.r1smobile.views.toolbar.AppBarBlurLayout

/**
 * Base fragment that inflates its view through [bindingInflater].
 */
abstract class ViewBindingCampgroundFragment<B : ViewBinding>(

    val bindingInflater: (LayoutInflater, ViewGroup?, Boolean) -> B?
) : BaseCampgroundFragment() {

    private var _binding: B? = null
    val binding: B?
        get() = _binding

    /**
     * These null overrides leave setupToolbar without a menu and launchInScope without a favorite
     * check.
     */
    override val toolbarLayout: AppBarBlurLayout?
        get() = null
    override val favorite: Favorite?
        get() = null
    override val menuResId: Int?
        get() = null

    override fun onFavoriteUpdated() {}

    /**
     * The root is inflated with attach set to false, and a null binding yields a null view.
     */
    final override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View? =  bindingInflater(inflater, container, false).let { _binding = it; it?.root }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        onViewCreated(view)
        onViewReady(view)
    }

    open val usesToolbar: Boolean = false

    /** Called once the binding's root is in place. */
    open fun onViewCreated(view: View) {}

    open fun onViewReady(view: View) {}

    override fun onDestroyView() {
        super.onDestroyView()
        // Clearing the binding here makes binding return null once the view is gone, so callers
        // must handle null.
        _binding = null
    }
}
