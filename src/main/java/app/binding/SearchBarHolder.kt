package app.binding

import android.view.View
import android.widget.Button
import android.widget.EditText
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.viewbinding.ViewBinding

/**
 * View binding of layout search_bar, built by SearchLorroVioActivity.
 */
class SearchBarHolder(
    private val rootView: ConstraintLayout,
    @JvmField val searchButton: Button,
    @JvmField val searchInput: EditText,
    @JvmField val clearButton: Button,
    @JvmField val navigation: NavigationBinding,
    @JvmField val content: SwipeRefreshBinding,
) : ViewBinding {
    val permitList: SwipeRefreshBinding get() = content

    override fun getRoot(): View = rootView
}

/** The binding of the tree permit search screen under the name its callers use. */
typealias SearchLorroVioActivityBinding = SearchBarHolder
