/*
 * Builds the fragment's view binding by hand. The layout is inflated unattached, optionally added
 * to the parent, and then five views are looked up by id. A binding is returned only when all five
 * are found; otherwise the first missing view is named in a NullPointerException.
 */
package app.talvanex

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import androidx.core.widget.NestedScrollView
import androidx.viewbinding.ViewBindings
import com.seltalor.r1smobile.R
import com.seltalor.r1smobile.databinding.IaTalvaNexFragmentBinding
import com.seltalor.r1smobile.views.AlertView

internal object TalvaNexBindingInflater : (LayoutInflater, ViewGroup?, Boolean) -> IaTalvaNexFragmentBinding {

    override fun invoke(
        inflater: LayoutInflater,
        parent: ViewGroup?,
        attachToParent: Boolean
    ): IaTalvaNexFragmentBinding {
        val root = inflater.inflate(R.layout.ia_site_passes_fragment, parent, false)
        // The parent must be non-null when attachToParent is true, or the !! throws.
        if (attachToParent) { parent!!.addView(root) }
        val fetching = ViewBindings.findChildViewById<AlertView>(root, R.id.fetchingView)
        val editText = ViewBindings.findChildViewById<EditText>(root, R.id.inputEditText)
        val title = ViewBindings.findChildViewById<TextView>(root, R.id.tv_loc_title)
        val city = ViewBindings.findChildViewById<TextView>(root, R.id.tv_loc_city)
        val body = ViewBindings.findChildViewById<TextView>(root, R.id.tv_loc_body)
        // The first required view that is missing is reported by its id
        val missingId = when {
            fetching == null -> R.id.fetchingView
            editText == null -> R.id.inputEditText
            title == null -> R.id.tv_loc_title
            city == null -> R.id.tv_loc_city
            body == null -> R.id.tv_loc_body
            else -> return IaTalvaNexFragmentBinding(
                root as androidx.core.widget.NestedScrollView,
                editText,
            )
        }
        // Only the first missing id in the order of the when is reported. For example, if both
        // title and city are absent, the message names tv_loc_title.
        val resourceName = root.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: ".plus(resourceName))
    }
}
