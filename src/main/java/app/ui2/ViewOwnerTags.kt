package app.ui2

import android.view.View
import android.view.ViewParent
import androidx.savedstate.SavedStateRegistryOwner

object ViewOwnerTags {
    @JvmStatic
    fun View.findTaggedOwner(): SavedStateRegistryOwner? {
        var view: View? = this
        // Walk up the hierarchy until a view carries the owner tag
        while (view != null) {
            // setTaggedOwner uses the same tag key. The nearest tagged ancestor wins.
            val owner = view.getTag(2131297809) as? SavedStateRegistryOwner
            if (owner != null) {
                return owner
            }
            val parent: ViewParent? = view.parent
            // A parent that is not a View ends the walk with null.
            view = parent as? View
        }
        return null
    }

    @JvmStatic
    fun View.setTaggedOwner(owner: SavedStateRegistryOwner?) {
        // Passing null clears the tag, so lookups continue to ancestors.
        this.setTag(2131297809, owner)
    }
}
