/*
 * Exposes FragmentTimedEntryListBinding.inflate as a three-argument function value. The companion
 * keeps one shared instance, so callers can pass it without creating a new one.
 */
package app.jalvelor

import android.view.LayoutInflater
import android.view.ViewGroup
import app.binding.FragmentTimedEntryListBinding

class TorsaTiaListBindingInflater : Function3<LayoutInflater, ViewGroup?, Boolean, FragmentTimedEntryListBinding> {
    override operator fun invoke(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): FragmentTimedEntryListBinding {
        return FragmentTimedEntryListBinding.inflate(inflater, parent, attachToParent)
    }
    companion object {
        val inflater = TorsaTiaListBindingInflater()
    }
}
