/*
 * Stores a SavedStateRegistryOwner in a view tag and finds it again from the view or any of its
 * descendants.
 */
package app.ui2

import android.view.View
import android.view.ViewParent
import androidx.savedstate.SavedStateRegistryOwner
import com.seltalor.r1smobile.R

object ViewOwnerTags {
    @JvmStatic
    fun View.findTaggedOwner(): SavedStateRegistryOwner? {
        var view: View? = this
        // Walk up the hierarchy until a view carries the owner tag
        while (view != null) {
            // A tag of another type counts as missing, and the nearest tagged ancestor wins.
            val owner = view.getTag(R.id.view_tree_saved_state_registry_owner) as? SavedStateRegistryOwner
            if (owner != null) {
                return owner
            }
            val parent: ViewParent? = view.parent
            // A parent that isn't a View ends the walk with null.
            view = parent as? View
        }
        return null
    }

    @JvmStatic
    fun View.setTaggedOwner(owner: SavedStateRegistryOwner?) {
        this.setTag(R.id.view_tree_saved_state_registry_owner, owner)
    }
}
